/*
 * Declares a public interface with no members.
 */
package com.velverio.api.repository;

public interface UserRepository {
	
}
