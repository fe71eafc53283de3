package com.newland.pospp.openapi.services;

/**
 * Names the terminal service for the cash drawer: CapabilityType uses this interface's name as the
 * action to bind.
 */
public interface INewlandCashDrawerService {
}
