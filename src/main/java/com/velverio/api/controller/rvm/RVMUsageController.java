/*
 * Serves RVM usage statistics under api/rvm-usage to one allowed browser origin. /overall parses
 * its date range here into start and end times, while /detailed-overall hands the raw range and
 * optional filters to RVMUsageService.
 */
package com.velverio.api.controller.rvm;

import com.velverio.api.service.dataOfRvm.RVMUsageService;

import java.time.LocalDateTime;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("api/rvm-usage")
@CrossOrigin(origins = "http://localhost:3000")
public class RVMUsageController {
    @Autowired
    private RVMUsageService rvmUsageService;

    @GetMapping("/overall")
    public Map<String, Object> getOverallRVMUsage(@RequestParam String dateRange) {
        // dateRange must be two ISO dates joined by " - ", as in yyyy-MM-dd - yyyy-MM-dd; without
        // that separator, dates[1] throws ArrayIndexOutOfBoundsException.
        String[] dates = dateRange.split(" - ");
        // The appended times cover whole days, starting at midnight and ending at 23:59:59, so
        // both end dates count; a malformed date throws DateTimeParseException.
        LocalDateTime startDate = LocalDateTime.parse(dates[0] + "T00:00:00");
        LocalDateTime endDate = LocalDateTime.parse(dates[1] + "T23:59:59");
        return rvmUsageService.getOverallRVMUsage(startDate, endDate);
    }



    /**
     * location and plasticType arrive as null when omitted, and dateRange reaches the service
     * unparsed.
     */
    @GetMapping("/detailed-overall")
public Map<String, Object> getOverallRVMDetailedUsage(
    @RequestParam String dateRange,
    @RequestParam(required = false) String location,
    @RequestParam(required = false) String plasticType) {
    return rvmUsageService.getOverallRVMDetailedUsage(dateRange, location, plasticType);
}

}
