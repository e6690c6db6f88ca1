/*
 * Renders a validation report as one self-contained HTML page and writes it to a file. generate
 * assembles the page in memory in this order: an embedded stylesheet, a table of report-wide data,
 * a per-rule summary table, then one detail table for each rule that has file entries. Each
 * failing rule in the summary links to its detail table through an anchor named after the rule.
 * The text of each failure row comes from prepareMessage, which fills placeholders from the
 * failure context, the file name, the rule's manual manager and the context type. prepareMessage
 * reports merge errors through the logger given to setLogger.
 */
package com.briviza.dtdtoolbox.commons.report;

import com.briviza.dtdtoolbox.commons.logger.IDTDToolboxLogger;
import com.briviza.dtdtoolbox.commons.report.model.IRuleApplied;
import com.briviza.dtdtoolbox.commons.report.model.IRuleFailContext;
import com.briviza.dtdtoolbox.commons.report.model.impl.Report;
import com.briviza.dtdtoolbox.commons.rules.IRule;
import com.briviza.dtdtoolbox.commons.utils.Utils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Iterator;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Output the report to the HTML format.
 */
public class HTMLReportOutputter {

    /**
     * Receives trace messages when a context type cannot be merged into a failure message; it is
     * only assigned through setLogger.
     */
    private IDTDToolboxLogger logger;

    /**
     * Generate a report output in HTML format.
     * @param report the report object
     * @param output the output file name
     * @throws java.io.IOException in case of trouble with file
     */
    public void generate(final Report report, final String output) throws IOException {
        // The whole page is built in memory and written in one call at the end, so the file is not
        // opened if building the page fails.
        StringBuilder sb = new StringBuilder();
        sb.append("<html><head><title>Validation Report</title>");
        // embed the css
        sb.append("<style>");
        // The classes declared here (even, warning, error, info, ok, title, fullColumnWidth) are
        // the ones the produce methods put on rows, spans and cells.
        sb.append("body, * {font-family: verdana; font-size: 9; }");
        sb.append("table {border-collapse: collapse; width: 100%;border: 1px solid #95b3d7;}");
        sb.append("table tr td {text-align: left;border-bottom: 1px solid #95b3d7;}");
        sb.append("table tr th {text-align: center;background-color: #4f81bd;border-bottom: 1px solid #95b3d7;color: #fff;}");
        sb.append(".warning, .warning a, .warning a:visited {color: orange;}");
        sb.append(".error, .error a, .error a:visited  {color: #a00;}");
        sb.append(".warning, .warning a, .warning a:visited {color: orange;}");
        sb.append(".info, .info a, .info a:visited  {color: green;}");
        sb.append(".ok, .ok a, .ok a:visited {color: green;}");
        sb.append(".even td {background-color: #dbe5f1;}");
        sb.append(".title {font-weight: bold;white-space:nowrap;}");
        sb.append(".fullColumnWidth{width: 100%;padding-left:20pt}");
        sb.append("</style>");
        sb.append("</head><body>");
        sb.append(produceReportSummary(report));
        sb.append(produceRulesSummary(report));
        // Only rules with at least one file entry get a detail table; the others appear only in
        // the rules summary.
        for (IRuleApplied ruleCheck : report.getRuleApplied()) {
            if (ruleCheck.getFileChecks().size() > 0) {
                sb.append(produceRuleCheckTable(ruleCheck, "checks"));
            }
        }
        sb.append("</body></html>");
        // ensure that directory exists and write to file
        if (new File(output).getParent() != null) {
        	File parentDir = new File(new File(output).getParent());
        	if (!parentDir.exists()) {
        		parentDir.mkdirs();
        	}
        }
        // FileWriter encodes with the platform default charset and replaces any existing file at
        // that path.
        BufferedWriter out = new BufferedWriter(new FileWriter(output));
        out.write(sb.toString());
        out.close();
    }

    /**
     * Produce the report summary.
     *
     * @param report the report
     * @return the report summary
     */
    protected String produceReportSummary(final Report report) {
        StringBuilder sb = new StringBuilder();
        // Status code 1 maps to WARNING, -1 to ERROR, and any other value, including 0, to
        // SUCCESS.
        String status = "<span style='color: green;'>SUCCESS</span>";
        if (report.getStatusCode() == 1) {
            status = "<span style='color: orange;'>WARNING</span>";
        } else if (report.getStatusCode() == -1) {
            status = "<span style='color: red;'>ERROR</span>";
        }
        sb.append("<p><table class='resume'>");
        // Input type and file are HTML-escaped, while miscellaneous values and the status markup
        // are inserted as given.
        sb.append(produceReportSummaryLine("INPUT TYPE", StringEscapeUtils.escapeHtml(report.getInputType())));
        sb.append(produceReportSummaryLine("INPUT FILE", StringEscapeUtils.escapeHtml(report.getInputFile())));
        if (report.getMiscellaneous() != null) {
            // Each miscellaneous entry becomes one summary row, in the map's iteration order,
            // between INPUT FILE and STATUS.
            Iterator<String> it = report.getMiscellaneous().keySet().iterator();
            while (it.hasNext()) {
                String key = it.next();
                sb.append(produceReportSummaryLine(key, report.getMiscellaneous().get(key)));
            }
        }
        sb.append(produceReportSummaryLine("STATUS", status));
        // Elapsed time is endTime minus startTime, so a start of 1500 and an end of 4000 pass 2500
        // to Utils.formatElapsedTime.
        sb.append(produceReportSummaryLine("ELAPSED TIME", Utils.formatElapsedTime(report.getEndTime() - report.getStartTime())));
        sb.append("</table></p>");
        return sb.toString();
    }

    /**
     * Produce a line of report summary.
     * @param label the line label
     * @param value the line value
     * @return the HTML summary line
     */
    protected String produceReportSummaryLine(final String label, final String value) {
        // Label and value are concatenated without escaping, so callers pass either escaped text
        // or markup meant to be rendered.
        return "<tr><td class='title'>" + label + "</td><td class='fullColumnWidth'>" + value + "</td></tr>";
    }

    /**
     * Builds the displayed text of one failure. The base is the rule message, unless the context
     * has its own message, which is escaped and used instead; placeholders are then replaced in a
     * fixed order, so text inserted by an earlier step can itself be matched by a later
     * placeholder.
     */
    private String prepareMessage(final IRule rule, final String fileName, final IRuleFailContext context) {
        String message = rule.getMessage();
        if (context.getMessage() != null) {
            message = StringEscapeUtils.escapeHtml(context.getMessage());
        }
        // 1- Replace element name
        message = StringUtils.replace(message, "{element-name}", StringEscapeUtils.escapeHtml(context.getName()));
        // 2- Replace file name
        message = StringUtils.replace(message, "{file-name}", StringEscapeUtils.escapeHtml(fileName));
        // 3- Apply computed fields
        if (rule.getManualManager() != null && rule.getManualManager().getComputedFields() != null) {
            // Computed field values are inserted as given, unlike the escaped context values;
            // StringUtils.replace leaves the message unchanged when a placeholder does not occur
            // in it.
            for (String field : rule.getManualManager().getComputedFields().keySet()) {
                message = StringUtils.replace(message, "{" + field + "}", rule.getManualManager().getComputedFields().get(field));
            }
        }
        // 4- parse the element type
        String[] fields = context.getType().split("@");
        for (String field : fields) {
            try {
                if (!"".equals(field.trim()) && field.indexOf("='") != -1) {
                    String name = field.substring(0, field.indexOf("='"));
                    String value = field.substring(field.indexOf("='") + 2);
                    // A value with no closing apostrophe makes lastIndexOf return -1 and substring
                    // throw; the catch below logs it, skips that segment and keeps the message
                    // built so far.
                    value = value.substring(0, value.lastIndexOf('\''));
                    // replace xslt reserved character
                    value = value.replace("&#64;", "@");
                    value = StringEscapeUtils.escapeHtml(value);
                    message = StringUtils.replace(message, "{" + name + "}", value);
                }
            } catch (Exception e) {
                logger.trace("Error while merging message : " + message + " with " + context.getType());
            }
        }
        return message;
    }

    /**
     * Produce the rule checks summary line.
     *
     * @param ruleCheck the rule check
     * @param check the check label
     * @return the HTML line
     */
    protected String produceRuleCheckTable(final IRuleApplied ruleCheck, final String check) {
        StringBuilder sb = new StringBuilder();
        // The anchor carries the rule name so that the summary link href='#name' lands on this
        // table.
        sb.append("<p><a name='" + ruleCheck.getRule().getName() + "'></a>");
        sb.append("<table class='rule'>");
        // The header joins ID, name, upper-cased level, occurrence count and the check label, for
        // example R1 Foo - ERROR - 12 checks.
        sb.append("<tr><th class='cell'>" + ruleCheck.getRule().getID() + " " + ruleCheck.getRule().getName() + " - " + ruleCheck.getRule().getLevel().toUpperCase() + " - " + ruleCheck.getOccurences() + " " + check + "</th></tr>");
        // Shading alternates over all failures of the rule across every file, starting with even;
        // each failure context is one row.
        boolean even = true;
        for (String fileName : ruleCheck.getFileChecks().keySet()) {
            // Each value of getFileChecks holds one IRuleFailContext per failure in that file.
            for (IRuleFailContext context : ruleCheck.getFileChecks().get(fileName)) {
                sb.append("<tr class='" + (even ? "even" : "odd") + "'>");
                sb.append("<td class='cell' width='100%'>" + prepareMessage(ruleCheck.getRule(), fileName, context) + "</td>");
                sb.append("</tr>");
                even = !even;
            }
        }
        sb.append("</table></p>");
        return sb.toString();
    }

    /**
     * Produce summary of report.
     *
     * @param report report
     * @return the summary
     */
    protected String produceRulesSummary(final Report report) {
        StringBuilder sb = new StringBuilder();
        sb.append("<p><table class='summary'>");
        sb.append("<tr>");
        sb.append("<th class='header' width='10%'>ID</th>");
        sb.append("<th class='header' width='40%'>Rule Name</th>");
        sb.append("<th class='header' width='20%'>Severity</th>");
        sb.append("<th class='header' width='10%'>Checks</th>");
        sb.append("<th class='header' width='10%'>Failures</th>");
        sb.append("</tr>");
        boolean even = true;
        for (IRuleApplied ruleCheck : report.getRuleApplied()) {
            // The failure count is the number of contexts over all files, e.g. 2 in a.xml and 1 in
            // b.xml give 3, shown next to the occurrence count.
            long failedCount = 0;
            // sum the failures of every file, since a rule can fail more than once on a file
            for (String fileName : ruleCheck.getFileChecks().keySet()) {
                failedCount += ruleCheck.getFileChecks().get(fileName).size();
            }
            // Toggled before the row is written, so the first summary row is odd, whereas detail
            // tables start with even.
            even = !even;
            // A colour is chosen only for failing rules, by exact comparison of the level with the
            // IRule constants; a rule with no failures, or whose level matches none of them, stays
            // ok.
            String color = "ok";
            if (failedCount > 0) {
                if (ruleCheck.getRule().getLevel().equals(IRule.WARNING)) {
                    color = "warning";
                } else if (ruleCheck.getRule().getLevel().equals(IRule.ERROR)) {
                    color = "error";
                } else if (ruleCheck.getRule().getLevel().equals(IRule.INFO)) {
                    color = "info";
                }
            }
            sb.append("<tr class='" + (even ? "even" : "odd") + "'>");
            sb.append(produceRulesSummaryLine(color, ruleCheck.getRule().getID()));
            // Only failing rules link to a detail table, which matches generate writing detail
            // tables only for rules with file entries.
            if (failedCount > 0) {
                sb.append(produceRulesSummaryLine(color, "<a href='#" + ruleCheck.getRule().getName() + "'>" + ruleCheck.getRule().getID() + " " + ruleCheck.getRule().getName() + "</a>"));
            } else {
                sb.append(produceRulesSummaryLine(color, ruleCheck.getRule().getID() + " " + ruleCheck.getRule().getName()));
            }
            sb.append(produceRulesSummaryLine(color, ruleCheck.getRule().getLevel()));
            sb.append(produceRulesSummaryLine(color, "" + ruleCheck.getOccurences()));
            sb.append(produceRulesSummaryLine(color, "" + failedCount));
            sb.append("</tr>");
        }
        sb.append("</table></p>");
        return sb.toString();
    }

    /**
     * Produce the rule summary line.
     * @param className CSS class for span
     * @param value text displayed
     * @return the HTML string
     */
    protected String produceRulesSummaryLine(final String className, final String value) {
        return "<td><span class='" + className + "'>" + value + "</span></td>";
    }

    /**
     * Produce the rule summary line.
     * @param className CSS class for span
     * @param value text displayed
     * @param tdClassName CSS name for the TD tag.
     * @return the HTML string
     */
    protected String produceRulesSummaryLine(final String className, final String value, final String tdClassName) {
        // Same cell as the two-argument form, with a CSS class on the td as well.
        return "<td class='" + tdClassName + "'><span class='" + className + "'>" + value + "</span></td>";
    }

    public IDTDToolboxLogger getLogger() {
        return logger;
    }

    public void setLogger(IDTDToolboxLogger aLogger) {
        this.logger = aLogger;
    }

}
