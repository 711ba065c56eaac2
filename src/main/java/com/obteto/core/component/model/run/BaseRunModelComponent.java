/*
 * Abstract run component that adds no members and leaves save to subclasses.
 */
package com.obteto.core.component.model.run;

public abstract class BaseRunModelComponent implements RunModelComponentService {

}
