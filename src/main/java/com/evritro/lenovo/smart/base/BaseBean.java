package com.evritro.lenovo.smart.base;

/**
 * The data of a reply that carries no fields of its own, and the parent of the reply beans.
 */
public class BaseBean {
}
