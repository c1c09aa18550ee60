/*
 * Declares an empty public class with no members.
 */
package com.renvador.app.util;

public class EmptyHolder {
}
