/*
 * An empty final class with no fields, methods or constructors.
 */
package com.renvador.app.famishare;

public final class ResourceRoot {
}
