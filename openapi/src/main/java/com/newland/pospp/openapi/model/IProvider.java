/*
 * Exposes the action, package name and class name that locate a provider component.
 */
package com.newland.pospp.openapi.model;

public interface IProvider {
    String getAction();
    String getPackageName();
    String getClassName();
}
