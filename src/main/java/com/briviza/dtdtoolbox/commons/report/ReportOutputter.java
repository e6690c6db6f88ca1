/*
 * Writes a report as a pretty-printed XML document with status, errors, warnings and rules
 * elements under one root. generate optionally sorts the report's rule list in place, then passes
 * each applied rule together with the previous rule name to generateRuleDetails. That method
 * either opens a new rule element or, when the name repeats, appends files to the last one. The
 * three counters are filled during that pass, so the occurrence attributes and the status code are
 * set only after every rule has been processed.
 */
package com.briviza.dtdtoolbox.commons.report;

import com.briviza.dtdtoolbox.commons.report.model.IReport;
import com.briviza.dtdtoolbox.commons.report.model.IRuleApplied;
import com.briviza.dtdtoolbox.commons.report.model.IRuleFailContext;
import com.briviza.dtdtoolbox.commons.rules.IRule;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 * Class <CODE>ReportOutputter</CODE> writes a
 * <CODE>Report</CODE> to a XML document. This class uses the
 * JDOM Document to produce the output XML report.
 */
public class ReportOutputter {

    /** nb parsed rule. */
    private int nbRule = 0;

    /** nb errors. */
    private int nbError = 0;

    /** nb warnings. */
    private int nbWarning = 0;

    /**
     * Generates a XML report.
     *
     * @param report report
     * @param output path of the output file
     * @param sortRules if true then sort rule
     * @throws IOException if the report file cannot be written
     */
    public final void generate(final IReport report, final String output, final boolean sortRules) throws IOException {
        // reset the counters
        nbRule = 0;
        nbError = 0;
        nbWarning = 0;
        // create report
        Element root = new Element("XMLCheckerReport");
        Document document = new Document(root);
        Element elementStatus = new Element("status");
        root.addContent(elementStatus);
        Element elementErrors = new Element("errors");
        root.addContent(elementErrors);
        Element elementWarnings = new Element("warnings");
        root.addContent(elementWarnings);
        Element elementRules = new Element("rules");
        root.addContent(elementRules);
        // process all rules
        if (sortRules) {
            // Sorting reorders the report's own list by the natural ordering of its entries, which
            // therefore must be Comparable.
            Collections.sort(report.getRuleApplied());
        }
        // Carries the previous rule's name from one generateRuleDetails call to the next;
        // consecutive entries with the same rule name are merged into one rule element.
        String lastRuleName = "";
        for (IRuleApplied ruleCheck : report.getRuleApplied()) {
            lastRuleName = generateRuleDetails(ruleCheck, elementRules, lastRuleName);
        }
        elementRules.setAttribute(new Attribute("occurence", "" + nbRule));
        elementErrors.setAttribute(new Attribute("occurence", "" + nbError));
        elementWarnings.setAttribute(new Attribute("occurence", "" + nbWarning));
        // Errors take precedence: 2 errors and 5 warnings give -1, 0 errors and 5 warnings give 1,
        // and none of either give 0.
        elementStatus.setAttribute(new Attribute("code", nbError > 0 ? "-1" : (nbWarning > 0 ? "1" : "0")));
        XMLOutputter outputter = new XMLOutputter(Format.getPrettyFormat());
        // write document
        // ensure that directory exists
        if (new File(output).getParent() != null) {
        	File parentDir = new File(new File(output).getParent());
        	if (!parentDir.exists()) {
        		parentDir.mkdirs();
        	}
        }
        // Closing in finally releases the stream even when output fails; a close failure is
        // ignored so that an exception from output still propagates.
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(output);
            outputter.output(document, fos);
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e1) {
                    // nothing
                }
            }
        }
    }

    /**
     * Generate rule detail in XML report.
     *
     * @param ruleApplied the rule applied
     * @param elementRules the element
     * @param pLastRuleName the last rule name
     * @return the last rule name
     */
    private String generateRuleDetails(final IRuleApplied ruleApplied, final Element elementRules, final String pLastRuleName) {
        // files stays null unless a new rule element is created below, which is how the method
        // tells a new rule from a repeat.
        Element rule = null;
        Element files = null;
        String lastRuleName = pLastRuleName;
        // A new name increments nbRule, so it counts runs of consecutive names rather than
        // entries; severity, checks, status and message come only from the first entry of each
        // run.
        if (!ruleApplied.getRule().getName().equals(lastRuleName)) {
            lastRuleName = ruleApplied.getRule().getName();
            nbRule++;
            // generate rule element
            rule = new Element("rule");
            Attribute attribute = new Attribute("severity", ruleApplied.getRule().getLevel());
            rule.setAttribute(attribute);
            attribute = new Attribute("checks", "" + ruleApplied.getOccurences());
            rule.setAttribute(attribute);
            // Status is 1 when the rule has at least one file entry and 0 otherwise.
            attribute = new Attribute("status", ruleApplied.getFileChecks().size() > 0 ? "1" : "0");
            rule.setAttribute(attribute);
            elementRules.addContent(rule);
            // generate the title
            Element detail = new Element("title");
            detail.setText(ruleApplied.getRule().getID() + " " + ruleApplied.getRule().getName());
            rule.addContent(detail);
            // generate the message
            detail = new Element("message");
            detail.setText(ruleApplied.getRule().getMessage());
            rule.addContent(detail);
            // generate all files
            files = new Element("files");
            rule.addContent(files);
        }
        if (files == null) {
            // same rule as the previous one: append to its files element
            List<?> ruleElements = elementRules.getChildren("rule");
            if (!ruleElements.isEmpty()) {
                files = ((Element) ruleElements.get(ruleElements.size() - 1)).getChild("files");
            }
        }
        Iterator<String> it;
        // File names are sorted so that files appear in alphabetical order whatever order the map
        // gives.
        ArrayList<String> keys = new ArrayList<String>(ruleApplied.getFileChecks().keySet());
        Collections.sort(keys);
        it = keys.iterator();
        while (it.hasNext()) {
            String fileName = it.next();
            Element file = new Element("file");
            files.addContent(file);
            Element current = new Element("name");
            current.setText(fileName);
            file.addContent(current);
            Element elements = new Element("elements");
            file.addContent(elements);
            for (IRuleFailContext elt : ruleApplied.getFileChecks().get(fileName)) {
                // Counters grow once per failure context, not per file, with levels compared
                // ignoring case; any other level, such as info, is counted in neither.
                if (IRule.ERROR.equalsIgnoreCase(ruleApplied.getRule().getLevel())) {
                    nbError++;
                } else if (IRule.WARNING.equalsIgnoreCase(ruleApplied.getRule().getLevel())) {
                    nbWarning++;
                }
                current = new Element("element");
                current.setAttribute(new Attribute("name", elt.getName()));
                if (elt.getMessage() != null) {
                    current.setAttribute(new Attribute("specific-message", elt.getMessage()));
                }
                // "&#64;" placeholders are turned back into "@" in the written type.
                current.setAttribute(new Attribute("type", elt.getType().replace("&#64;", "@")));
                elements.addContent(current);
                Element contextElt;
                // Each context element of a failure is written as a nested elementcontext carrying
                // its name and its type with @ restored.
                for (IRuleFailContext contextElement : elt.getContextElements()) {
                    contextElt = new Element("elementcontext");
                    contextElt.setAttribute(new Attribute("name", contextElement.getName()));
                    contextElt.setAttribute(new Attribute("type", contextElement.getType().replace("&#64;", "@")));
                    current.addContent(contextElt);
                }
            }
        }
        return lastRuleName;
    }
}
