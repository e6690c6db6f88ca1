/*
 * Runs the library end to end as a caller would: it loads the configuration from the first
 * argument and the order properties from the second. It then validates every ".xml" file in the
 * order's input folder against its DTD, sending progress to a console observer. Last, it writes an
 * XML and an HTML report, named after the order id, under the configured temporary directory. The
 * manager's parsing rule check collects both the failures and the count of validations, and that
 * same object is added to the report. The loop must therefore finish before the report is built.
 */
package com.briviza.dtdtoolbox.commons.example;

import com.briviza.dtdtoolbox.commons.configuration.Configuration;
import com.briviza.dtdtoolbox.commons.configuration.Order;
import com.briviza.dtdtoolbox.commons.exception.DTDToolboxException;
import com.briviza.dtdtoolbox.commons.manual.SimpleManualManager;
import com.briviza.dtdtoolbox.commons.misc.DTDToolboxEvent;
import com.briviza.dtdtoolbox.commons.misc.DTDToolboxNotifier;
import com.briviza.dtdtoolbox.commons.misc.DTDToolboxProgressListener;
import com.briviza.dtdtoolbox.commons.misc.IDTDToolboxObserver;
import com.briviza.dtdtoolbox.commons.report.HTMLReportOutputter;
import com.briviza.dtdtoolbox.commons.report.ReportOutputter;
import com.briviza.dtdtoolbox.commons.report.model.impl.Report;
import com.briviza.dtdtoolbox.commons.utils.XMLValidator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Properties;

/**
 * Plays the caller of the library: validates the XML files of an order against their DTD and
 * writes the XML and HTML reports. Arguments: the configuration file, then the order file.
 */
public final class Example {

	/**
	 * Private, so the class is used only through main.
	 */
	private Example() {
	}

	/**
	 * @param args
	 *            the configuration file and the order file
	 * @throws IOException
	 *             if the order file cannot be read or a report written
	 * @throws DTDToolboxException
	 *             if the XML parser cannot be set up
	 */
	public static void main(String[] args) throws IOException, DTDToolboxException {
		// Taken before the configuration loads, so the report's start time and the logged duration
		// cover the whole run.
		long start = System.currentTimeMillis();
		Configuration.getInstance().initPropertiesFromFile(new File(args[0]));
		Configuration.getInstance().log();

		File orderFile = new File(args[1]);
		Properties properties = new Properties();
		InputStream in = new FileInputStream(orderFile);
		properties.load(in);
		in.close();
		Order order = new Order() {
		};
		// A relative INPUT_PATH in the order file is resolved against the folder that holds the
		// order file.
		order.loadFromProperties(properties, orderFile.getParentFile());
		order.setInputType("DTD");

		SimpleManualManager manager = new SimpleManualManager();
		DTDToolboxNotifier notifier = new DTDToolboxNotifier();
		// Prints each event, for example "ORD-1 PROGRESS 50".
		notifier.getObservers().add(new IDTDToolboxObserver() {
			public void notify(DTDToolboxEvent event) {
				System.out.println(event.getName() + " " + event.getType() + " " + event.getValue());
			}
		});
		// Progress events carry the order id as their name.
		DTDToolboxProgressListener listener = new DTDToolboxProgressListener(notifier, manager.getLogger(), order.getTmpOrderId());

		// The suffix test is case-sensitive, so a file named "A.XML" is skipped.
		File[] files = new File(order.getInputPath()).listFiles(new FilenameFilter() {
			public boolean accept(File dir, String name) {
				return name.endsWith(".xml");
			}
		});
		// Sorting by path fixes the order of validation and output, which listFiles does not
		// guarantee.
		Arrays.sort(files);
		XMLValidator validator = new XMLValidator(manager);
		for (int i = 0; i < files.length; i++) {
			// After each file, the listener receives (i + 1) * 100 / n. With three files, integer
			// division gives 33, 66 and 100, so the last file always reports 100.
			System.out.println(files[i].getName() + ": " + (validator.validate(files[i]) ? "valid" : "invalid"));
			// as the pdom library reports the progress of an action
			listener.progressStatusChanged((i + 1) * 100 / files.length);
		}

		// The report's only rule result is the manager's parsing rule check, which by now holds
		// every failure recorded in the loop.
		Report report = new Report();
		report.setInputType(order.getInputType());
		report.setInputFile(order.getInputPath());
		report.setStartTime(start);
		report.setEndTime(System.currentTimeMillis());
		report.addMiscellaneousInformation("ORDER", order.getTmpOrderId());
		report.getRuleApplied().add(manager.getParsingRuleCheck());
		// For example, a prefix ending in "temp" and the id "ORD-1" give "temp/ORD-1-report", to
		// which ".xml" and ".html" are appended below.
		order.setReportFile(Configuration.getInstance().getPrefixTemporaryFile() + File.separator + order.getTmpOrderId() + "-report");
		new ReportOutputter().generate(report, order.getReportFile() + ".xml", true);
		HTMLReportOutputter htmlOutputter = new HTMLReportOutputter();
		htmlOutputter.setLogger(manager.getLogger());
		htmlOutputter.generate(report, order.getReportFile() + ".html");

		manager.getLogger().logDuration("Order " + order.getTmpOrderId(), start, System.currentTimeMillis());
		// As ReportTest shows, the code is 0 with no failures, 1 when only warnings fail, and -1
		// when any error rule fails.
		System.out.println("Status code: " + report.getStatusCode());
		System.out.println("XML report: " + order.getReportFile() + ".xml");
		System.out.println("HTML report: " + order.getReportFile() + ".html");
	}
}
