package com.cisco.doc.steps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cisco.doc.Document;
import com.cisco.doc.util.AesopDatabaseDocumentImpl;
import com.cisco.doc.util.TextDocumentImpl;
import com.cisco.expression.TextExpression;
import com.cisco.log.Log;
import com.cisco.user.User;
import com.cisco.wfapi.WFContextDefinition;
import com.cisco.wfapi.WFWorkflow;
import com.cisco.wfapi.WFWorkflowTask;
import com.cisco.wfapi.step.CompilationReport;
import com.cisco.wfapi.step.WFVariableOutputsEvent;
import com.cisco.wfapi.step.WFVariableOutputsListener;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UploadDocumentStepTest {

    @Rule
    public TemporaryFolder repository = new TemporaryFolder();

    private WFContextDefinition variables;

    @Before
    public void setUp() {
	System.setProperty("repository.dir", repository.getRoot().getPath());
	variables = new WFContextDefinition();
	variables.define("doc", Document.class, new TextDocumentImpl("content"));
	variables.define("user", User.class, new User("alice"));
	variables.define("language", Locale.class, Locale.US);
	variables.define("name", String.class, "report.txt");
    }

    /** A step in the script, as the editor leaves it; a null name keeps the step's own. */
    private UploadDocumentStep step(String language, String name, String doc, String user) {
	UploadDocumentStep step = new UploadDocumentStep();
	step.setContainer(new WFWorkflow(variables));
	step.setLocaleExpression(new TextExpression(language));
	if (name != null) {
	    step.setNameExpression(new TextExpression(name));
	}
	step.setDocumentExpression(new TextExpression(doc));
	step.setUserExpression(new TextExpression(user));
	return step;
    }

    /** Runs the step as the engine does. */
    private int run(UploadDocumentStep step) throws Exception {
	step.preprocess();
	return step.execute(new WFWorkflowTask(7, variables));
    }

    private String stored(String path) throws Exception {
	return new String(Files.readAllBytes(new File(repository.getRoot(), path).toPath()));
    }

    @Test
    public void uploadsTheDocumentIntoItsLanguageFolder() throws Exception {
	assertEquals(0, run(step("language", "name", "doc", "user")));
	assertEquals("content", stored("en_US/report.txt"));
    }

    @Test
    public void namesAreCheckedThenTrimmed() throws Exception {
	String[] bad = { "&", "%", ":", "<", ">", "'", "*", "?", "|" };
	for (int i = 0; i < bad.length; i++) {
	    variables.define("name", String.class, "a" + bad[i] + "b");
	    assertEquals(bad[i], 1, run(step("language", "name", "doc", "user")));
	}
	variables.define("name", String.class, "a\"b");
	assertEquals(1, run(step("language", "name", "doc", "user")));
	variables.define("name", String.class, null);
	assertEquals(1, run(step("language", "name", "doc", "user")));
	assertEquals(0, run(step("language", "\" a b.txt \"", "doc", "user")));
	assertEquals("content", stored("en_US/a b.txt"));
    }

    @Test
    public void languagesGiveTheirFolders() throws Exception {
	variables.define("language", Locale.class, Locale.FRENCH);
	assertEquals(0, run(step("language", "\"fr.txt\"", "doc", "user")));
	assertEquals(0, run(step("", "\"none.txt\"", "doc", "user")));
	assertEquals("content", stored("fr/fr.txt"));
	assertEquals("content", stored("default/none.txt"));
    }

    @Test
    public void missingValuesAndUploadErrorsAreUnsuccessful() throws Exception {
	variables.define("doc", Document.class, null);
	assertEquals(1, run(step("language", "name", "doc", "user")));
	assertEquals(1, run(step("language", "name", "", "user")));
	variables.define("doc", Document.class, new AesopDatabaseDocumentImpl("db://x"));
	assertEquals(1, run(step("language", "name", "doc", "user")));
	variables.define("doc", Document.class, new TextDocumentImpl("content"));
	assertEquals(1, run(step("language", "name", "doc", "")));
	assertFalse(new File(repository.getRoot(), "en_US/report.txt").exists());
    }

    @Test
    public void anExistingFileIsKeptOrReplaced() throws Exception {
	UploadDocumentStep step = step("language", "name", "doc", "user");
	assertEquals(0, run(step));
	variables.define("doc", Document.class, new TextDocumentImpl("new"));
	step.setIsOverwrite(false);
	assertEquals(2, run(step));
	assertEquals("content", stored("en_US/report.txt"));
	step.setIsOverwrite(true);
	assertEquals(0, run(step));
	assertEquals("new", stored("en_US/report.txt"));
    }

    @Test
    public void compileReportsOneErrorPerBadExpression() {
	CompilationReport report = new CompilationReport();
	step("language", "name", "doc", "user").compile(report);
	assertEquals(Collections.EMPTY_LIST, report.getErrors());
	step("name", null, "user", "nobody").compile(report);
	assertEquals(4, report.getErrors().size());
	assertTrue(report.getErrors().get(1).toString().startsWith("Upload Document: Invalid name"));
	report = new CompilationReport();
	step("\"x", "doc", "\"a\"", "language").compile(report);
	assertEquals(4, report.getErrors().size());
    }

    @Test
    public void outputPointsFollowOverwrite() {
	UploadDocumentStep step = new UploadDocumentStep();
	final List events = new ArrayList();
	step.addVariableOutputsListener(new WFVariableOutputsListener() {
		public void outputsChanged(WFVariableOutputsEvent event) {
		    events.add(Collections.list(event.getMapping()));
		}
	    });
	step.setOutputData(false, Collections.enumeration(List.of(0, 1, -1)));
	assertEquals(3, step.getNumberOfOutputPoints());
	assertEquals("Exist", step.getOutputLabelAt(2));
	step.setOutputData(true, Collections.enumeration(List.of(0, 1)));
	assertEquals(2, step.getNumberOfOutputPoints());
	assertEquals("Unsuccessful", step.getOutputLabelAt(1));
	assertEquals(List.of(List.of(0, 1, -1), List.of(0, 1)), events);
    }

    private UploadDocumentStep reload(byte[] saved) throws Exception {
	UploadDocumentStep step = (UploadDocumentStep)
	    new ObjectInputStream(new ByteArrayInputStream(saved)).readObject();
	step.setContainer(new WFWorkflow(variables));
	return step;
    }

    @Test
    public void savedStepsAreReadBack() throws Exception {
	UploadDocumentStep step = new UploadDocumentStep();
	step.setIsOverwrite(false);
	step.setDocumentExpression(new TextExpression("doc"));
	ByteArrayOutputStream saved = new ByteArrayOutputStream();
	new ObjectOutputStream(saved).writeObject(step);
	byte[] bytes = saved.toByteArray();

	UploadDocumentStep read = reload(bytes);
	assertFalse(read.getIsOverwrite());
	assertEquals("Upload Document (doc to , )", read.getDescription());
	CompilationReport report = new CompilationReport();
	read.compile(report);
	assertEquals(1, report.getErrors().size());

	// version 1: the int written first is the version
	String text = new String(bytes, "ISO-8859-1");
	int version = text.indexOf("\u0077\u0004\u0000\u0000\u0000\u0002");
	bytes[version + 5] = 1;
	read = reload(bytes);
	assertFalse(read.getIsOverwrite());
	report = new CompilationReport();
	read.compile(report);
	assertEquals(1, report.getErrors().size());
    }

    @Test
    public void catalogsWriteTheirMessages() {
	PrintStream out = System.out;
	ByteArrayOutputStream written = new ByteArrayOutputStream();
	System.setOut(new PrintStream(written, true));
	try {
	    String[] facilities = { "MEDT", "MIVR" };
	    String[] mnemonics = { Mnemonics.DOCUMENT_STEP_RUNNING, Mnemonics.DOCUMENT_STEP_STOPPING,
				   Mnemonics.DOCUMENT_NOT_FOUND, Mnemonics.DOCUMENT_UPLOAD_EXCEPTION };
	    for (int f = 0; f < facilities.length; f++) {
		System.setProperty("log.facility", facilities[f]);
		Log log = Log.getLog("STEPS_DOCUMENT");
		for (int m = 0; m < mnemonics.length; m++) {
		    log.debug(mnemonics[m], new Object[] { Long.valueOf(9), "step" });
		}
	    }
	} finally {
	    System.clearProperty("log.facility");
	    System.setOut(out);
	}
	String lines = written.toString();
	assertTrue(lines, lines.startsWith("MEDT_STEPS_DOCUMENT DEBUG: DOCUMENT_STEP_RUNNING: Executing taskId=9, step=step"));
	assertTrue(lines, lines.contains("MIVR_STEPS_DOCUMENT DEBUG: DOCUMENT_UPLOAD_EXCEPTION: Executing"));
	assertEquals(8, lines.split("\n").length);
    }
}
