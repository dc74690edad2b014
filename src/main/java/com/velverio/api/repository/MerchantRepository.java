/*
 * Declares a Spring @Repository-annotated interface that has no methods.
 */
package com.velverio.api.repository;

import org.springframework.stereotype.Repository;

@Repository
public interface MerchantRepository {
		
}
