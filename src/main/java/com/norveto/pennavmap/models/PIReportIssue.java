/*
 * An immutable carrier of one ReportType, fixed at construction and read back through its getter
 * by whoever receives the report.
 */
package com.norveto.pennavmap.models;

import com.norveto.pennavmap.enums.ReportType;

/**
 * An issue report the user raised, handed to the host app; reportType tells from which screen.
 */
public class PIReportIssue {
    private final ReportType reportType;

    public PIReportIssue(ReportType reportType) {
        this.reportType = reportType;
    }

    public ReportType getReportType() {
        return reportType;
    }
}
