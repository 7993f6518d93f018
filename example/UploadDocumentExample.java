import com.cisco.doc.Document;
import com.cisco.doc.steps.UploadDocumentStep;
import com.cisco.doc.util.FileDocumentImpl;
import com.cisco.user.User;
import com.cisco.wfapi.WFContextDefinition;
import com.cisco.wfapi.WFWorkflow;
import com.cisco.wfapi.WFWorkflowTask;
import com.cisco.wfapi.step.CompilationReport;
import com.cisco.wfapi.step.ExtendedCustomizerUI;
import com.cisco.wfapi.step.WFVariableOutputsEvent;
import com.cisco.wfapi.step.WFVariableOutputsListener;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.BeanInfo;
import java.beans.Customizer;
import java.beans.Introspector;
import java.util.Collections;
import java.util.Iterator;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * Plays the host's part for the Upload Document step: defines a script's
 * variables doc, user and language, edits a new step in its customizer,
 * then compiles the step and runs it as a task.
 * <p>
 * Arguments: the file to upload, the user's name and, optionally, the
 * language as a tag such as en-US (en_US by default).
 */
public class UploadDocumentExample {

    public static void main(String[] args) throws Exception {
	// Fewer than two arguments exits with status 2 before any variable is defined; the language is
	// the only optional argument.
	if (args.length < 2) {
	    System.err.println("Arguments: <file> <user> [language tag, such as en-US]");
	    System.exit(2);
	}
	WFContextDefinition variables = new WFContextDefinition();
	variables.define("doc", Document.class, new FileDocumentImpl(args[0]));
	variables.define("user", User.class, new User(args[1]));
	// A tag that Locale.forLanguageTag cannot parse, such as en_US, gives an empty locale rather
	// than an exception.
	variables.define("language", Locale.class,
			 args.length > 2 ? Locale.forLanguageTag(args[2]) : Locale.US);

	UploadDocumentStep step = new UploadDocumentStep();
	// The container must be set before editing and compiling, since compile and preprocess read
	// the context definition through it.
	step.setContainer(new WFWorkflow(variables));
	step.addVariableOutputsListener(new WFVariableOutputsListener() {
		public void outputsChanged(WFVariableOutputsEvent event) {
		    System.out.println("Outputs changed, from: " + Collections.list(event.getMapping()));
		}
	    });

	// The editor's part: the customizer that the bean info names, in a dialog
	BeanInfo info = Introspector.getBeanInfo(UploadDocumentStep.class);
	// The customizer class named by the bean info is built through its no-argument constructor, so
	// it must declare one.
	Object customizer = info.getBeanDescriptor().getCustomizerClass()
	    .getDeclaredConstructor().newInstance();
	((Customizer) customizer).setObject(step);
	// Cancel or closing the window ends the run without compiling or executing.
	if (!edit(info, customizer)) {
	    return;
	}
	for (int i = 0; i < step.getNumberOfOutputPoints(); i++) {
	    System.out.println("Output " + i + ": " + step.getOutputLabelAt(i));
	}

	CompilationReport report = new CompilationReport();
	step.compile(report);
	// Compile errors are only printed; the step is still preprocessed and executed.
	for (Iterator i = report.getErrors().iterator(); i.hasNext();) {
	    System.out.println("Error: " + i.next());
	}

	// The engine's part
	step.preprocess();
	// preprocess must run first because it creates the log that execute writes to. The index
	// returned is 0 Successful, 1 Unsuccessful or 2 Exist.
	int output = step.execute(new WFWorkflowTask(1, variables));
	System.out.println(step.getOutputLabelAt(output));
    }

    /**
     * Shows the customizer in a dialog until OK is accepted or Cancel pressed.
     * @return true when the customizer accepted OK
     */
    private static boolean edit(BeanInfo info, final Object customizer) {
	// Modal with no owner frame, so setVisible blocks until the dialog is disposed or hidden.
	final JDialog dialog =
	    new JDialog((Frame) null, info.getBeanDescriptor().getDisplayName(), true);
	dialog.setIconImage(info.getIcon(BeanInfo.ICON_COLOR_32x32));
	// A one-element array lets the listener set a flag that is read after the dialog closes.
	final boolean[] accepted = { false };
	JButton ok = new JButton("OK");
	ok.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    // OK closes the dialog only when the customizer agrees; otherwise it stays open.
		    if (((ExtendedCustomizerUI) customizer).canClose()) {
			accepted[0] = true;
			dialog.dispose();
		    }
		}
	    });
	JButton cancel = new JButton("Cancel");
	cancel.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    dialog.dispose();
		}
	    });
	JPanel buttons = new JPanel();
	buttons.add(ok);
	buttons.add(cancel);
	// The customizer must be a Component. It fills the centre of the default BorderLayout.
	dialog.add((Component) customizer);
	dialog.add(buttons, BorderLayout.SOUTH);
	dialog.pack();
	dialog.setLocationRelativeTo(null);
	dialog.setVisible(true);
	// Closing from the title bar only hides a JDialog, so it is disposed here with accepted still
	// false.
	dialog.dispose();
	return accepted[0];
    }
}
