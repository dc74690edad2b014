/*
 * Maps POST /data to DataService, passing the deserialized DataRequest through and returning its
 * DataResponse; the controller holds no state beyond the injected service.
 */
package com.velverio.api.controller.rvm;

import com.velverio.api.model.rvm.DataRequest;
import com.velverio.api.model.rvm.DataResponse;
import com.velverio.api.service.rvm.DataService;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.tags.Tag;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("")
@Tag(name="Data", description="Endpoints for data push interface")
public class DataController {

    @Autowired
    private DataService dataService;

    /**
     * A missing or malformed JSON body is rejected by Spring with a 400 before the service is
     * called.
     */
    @Operation(summary = "Data push interface", description = "Handles data push requests")
    @PostMapping("/data")
    public DataResponse handleDataRequest(@RequestBody DataRequest request) {
        return dataService.handleDataRequest(request);
    }
}
