package com.newland.pospp.openapi.services;

/**
 * Names the terminal service for member face recognition: CapabilityType uses this interface's name as the
 * action to bind.
 */
public interface INewlandMemberFaceIDService {
}
