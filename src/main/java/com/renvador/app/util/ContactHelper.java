package com.renvador.app.util;

/**
 * Contact helper that the invite screen creates and keeps.
 */
public class ContactHelper {
}
