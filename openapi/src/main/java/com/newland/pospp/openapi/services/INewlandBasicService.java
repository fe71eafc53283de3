package com.newland.pospp.openapi.services;

/**
 * Names the terminal service for basic terminal functions: CapabilityType uses this interface's name as the
 * action to bind.
 */
public interface INewlandBasicService {
}
