/*
 * Serves the bottle database under /api/bottle to a browser front end on one allowed origin:
 * /details lists every bottle record, and /set forwards a flat string map to BottleService.
 */
package com.velverio.api.controller.rvm;

import com.velverio.api.service.bottleTransaction.BottleService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/bottle")
@CrossOrigin(origins = "http://localhost:3000")
public class BottleController {

    @Autowired
    private BottleService bottleService;

    @GetMapping("/details")
    public ResponseEntity<List<Map<String, Object>>> getBarcodeDatabase() {
        return ResponseEntity.ok(bottleService.getAllBottles());
    }

    /**
     * Returns the service's ResponseEntity directly, so status and message are the service's
     * choice, unlike /details, which always answers 200.
     */
    @PostMapping("/set")
    public ResponseEntity<String> setBottleDatabase(@RequestBody Map<String, String> request) {
        return bottleService.setBottleDatabase(request);
    }
}
