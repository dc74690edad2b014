/*
 * Maps POST /user to UserService, passing the deserialized UserRequest through unchanged and
 * returning the service's UserResponse as JSON.
 */
package com.velverio.api.controller.rvm;

import com.velverio.api.model.rvm.UserRequest;
import com.velverio.api.model.rvm.UserResponse;
import com.velverio.api.service.rvm.UserService;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.tags.Tag;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("")
@Tag(name="User", description="Endpoints for user data interface")
public class UserController {

    @Autowired
    private UserService userService;

    /**
     * Any checks on the request belong to the service; a missing or malformed JSON body gets a 400
     * from Spring first.
     */
    @Operation(summary = "User data interface", description = "Handles user data requests")
    @PostMapping("/user")
    public UserResponse handleUserRequest(@RequestBody UserRequest request) {
        return userService.handleUserRequest(request);
    }
}
