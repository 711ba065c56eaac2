/*
 * Empty abstract base with no supertype, no members and no service interface.
 */
package com.obteto.core.component.model.screen.time;

public abstract class BaseScreenTimeModelComponent {
}
