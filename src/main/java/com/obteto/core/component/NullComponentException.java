/*
 * IOException that KernelHelper's proxy puts inside Single or Observable errors when no component
 * answers.
 */
package com.obteto.core.component;

import java.io.IOException;

public class NullComponentException extends IOException {

    public NullComponentException() {
        super("Component does not exist.");
    }

    public NullComponentException(String component) {
        super(component + "Component does not exist.");
    }
}
