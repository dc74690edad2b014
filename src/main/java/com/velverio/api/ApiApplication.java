/*
 * Starts Spring Boot; component scanning from this package finds the controllers and configuration
 * in its subpackages.
 */
package com.velverio.api;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class ApiApplication {
    public static void main(String[] args) {	
        SpringApplication.run(ApiApplication.class, args);
    }
}
