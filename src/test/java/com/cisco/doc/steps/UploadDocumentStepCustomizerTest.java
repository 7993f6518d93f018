/*
 * Drives the customizer that UploadDocumentStep's bean info names, the way a user would, and
 * checks what canClose writes into the step. setUp collects the customizer's text fields and its
 * boolean field. Each test then calls setObject, types into the fields with type, clicks the
 * overwrite box and calls canClose. It then checks the step's expressions, overwrite flag,
 * description and output points, and the mapping of each outputs event that mappings has recorded.
 */
package com.cisco.doc.steps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.cisco.doc.Document;
import com.cisco.expression.TextExpression;
import com.cisco.swing.JBooleanField;
import com.cisco.user.User;
import com.cisco.wf.steps.io.CoreIoStep;
import com.cisco.wfapi.WFContextDefinition;
import com.cisco.wfapi.WFWorkflow;
import com.cisco.wfapi.step.ExtendedCustomizerUI;
import com.cisco.wfapi.step.WFVariableOutputsEvent;
import com.cisco.wfapi.step.WFVariableOutputsListener;

import java.awt.Component;
import java.awt.Container;
import java.beans.BeanInfo;
import java.beans.Customizer;
import java.beans.Introspector;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Test;

public class UploadDocumentStepCustomizerTest {

    private UploadDocumentStep step;
    /**
     * One list per outputsChanged event, in the order the events arrive, so a test can compare the
     * whole history.
     */
    private final List mappings = new ArrayList();
    private Customizer customizer;
    /**
     * Text fields in the order the component tree is walked; type depends on that order being
     * language, name, doc, user.
     */
    private final List fields = new ArrayList();
    /**
     * The only JBooleanField expected in the customizer; if there were several, the last one found
     * would be kept.
     */
    private JBooleanField overwrite;

    @Before
    public void setUp() throws Exception {
	WFContextDefinition variables = new WFContextDefinition();
	// The values are null because these tests only parse and close, and never execute the step.
	variables.define("doc", Document.class, null);
	variables.define("user", User.class, null);
	variables.define("language", Locale.class, null);
	step = new UploadDocumentStep();
	step.setContainer(new WFWorkflow(variables));
	// Set before any setObject, so editsTheStep can see "doc" come back in the third field.
	step.setDocumentExpression(new TextExpression("doc"));
	step.addVariableOutputsListener(new WFVariableOutputsListener() {
		public void outputsChanged(WFVariableOutputsEvent event) {
		    mappings.add(Collections.list(event.getMapping()));
		}
	    });
	BeanInfo info = Introspector.getBeanInfo(UploadDocumentStep.class);
	customizer = (Customizer) info.getBeanDescriptor().getCustomizerClass()
	    .getDeclaredConstructor().newInstance();
	// Components are collected once, right after construction, so every test relies on setObject
	// filling these same fields rather than replacing them.
	find((Container) customizer);
    }

    /**
     * Depth-first walk. JTextField is itself a Container, so it is tested first so that it is
     * recorded rather than searched. The boolean field is also tested before the general Container
     * branch.
     */
    private void find(Container container) {
	Component[] children = container.getComponents();
	for (int i = 0; i < children.length; i++) {
	    if (children[i] instanceof JTextField) {
		fields.add(children[i]);
	    } else if (children[i] instanceof JBooleanField) {
		overwrite = (JBooleanField) children[i];
	    } else if (children[i] instanceof Container) {
		find((Container) children[i]);
	    }
	}
    }

    /**
     * Writes the four texts into fields 0 to 3, in the order language, name, doc, user.
     */
    private void type(String language, String name, String doc, String user) {
	String[] texts = { language, name, doc, user };
	for (int i = 0; i < texts.length; i++) {
	    ((JTextField) fields.get(i)).setText(texts[i]);
	}
    }

    private boolean canClose() {
	return ((ExtendedCustomizerUI) customizer).canClose();
    }

    @Test
    public void editsTheStep() {
	// The box starts ticked, matching the step's default overwrite value of true.
	customizer.setObject(step);
	assertEquals("doc", ((JTextField) fields.get(2)).getText());
	assertTrue(overwrite.getValue());
	type("language", "\"a.txt\"", "doc", "user");
	// One click unticks overwrite. On close this adds a third output point labelled Exist, and one
	// event records the mapping 0, 1, -1.
	overwrite.doClick();
	assertTrue(canClose());
	// The description lists the document, language and name expressions, in that order.
	assertEquals("Upload Document (doc to language, \"a.txt\")", step.getDescription());
	assertEquals("user", step.getUserExpression().toString());
	assertFalse(step.getIsOverwrite());
	assertEquals("Exist", step.getOutputLabelAt(2));
	assertEquals(List.of(List.of(0, 1, -1)), mappings);
    }

    @Test
    public void aRefusedCloseLeavesTheStepUnchanged() {
	customizer.setObject(step);
	// An empty name is refused, and so is a user variable typed into the document field. After
	// both refusals, the step keeps its empty name, its overwrite flag and its two outputs, and no
	// event is sent.
	type("language", "", "doc", "user");
	overwrite.doClick();
	assertFalse(canClose());
	type("language", "\"a.txt\"", "user", "user");
	assertFalse(canClose());
	assertEquals("", step.getNameExpression().toString());
	assertTrue(step.getIsOverwrite());
	assertEquals(2, step.getNumberOfOutputPoints());
	assertEquals(Collections.EMPTY_LIST, mappings);
    }

    @Test
    public void tickingAndUntickingMapTheOutputs() {
	step.setIsOverwrite(false);
	customizer.setObject(step);
	// Empty language, document and user fields are accepted here, while an empty name is not.
	type("", "\"a.txt\"", "", "");
	overwrite.doClick();
	assertTrue(canClose());
	customizer.setObject(step);
	overwrite.doClick();
	overwrite.doClick();
	assertTrue(canClose());
	// The second close sent the same 0, 1 mapping again, even though the two clicks left overwrite
	// unchanged.
	assertEquals(List.of(List.of(0, 1), List.of(0, 1)), mappings);
	assertEquals(2, step.getNumberOfOutputPoints());
	customizer.setObject(step);
	overwrite.doClick();
	overwrite.doClick();
	overwrite.doClick();
	assertTrue(canClose());
	// Three clicks leave the box unticked, so this close maps to three outputs, with -1 for the
	// added one.
	assertEquals(List.of(0, 1, -1), mappings.get(2));
	assertEquals(3, step.getNumberOfOutputPoints());
    }

    @Test
    public void beanInfoShowsTheStep() throws Exception {
	BeanInfo info = Introspector.getBeanInfo(UploadDocumentStep.class);
	assertEquals("Upload Document", info.getBeanDescriptor().getDisplayName());
	assertSame(UploadDocumentStepCustomizer.class, info.getBeanDescriptor().getCustomizerClass());
	assertEquals(16, new ImageIcon(info.getIcon(BeanInfo.ICON_COLOR_16x16)).getIconWidth());
	assertEquals(32, new ImageIcon(info.getIcon(BeanInfo.ICON_COLOR_32x32)).getIconHeight());
	assertNull(info.getIcon(BeanInfo.ICON_MONO_16x16));
	UploadDocumentStepBeanInfo own = new UploadDocumentStepBeanInfo();
	assertEquals(16, ImageIO.read(own.getBitmapInputStream(BeanInfo.ICON_COLOR_16x16)).getWidth());
	assertEquals(32, ImageIO.read(own.getBitmapInputStream(BeanInfo.ICON_COLOR_32x32)).getWidth());
	// The first additional bean info describes CoreIoStep.
	assertSame(CoreIoStep.class,
		   own.getAdditionalBeanInfo()[0].getBeanDescriptor().getBeanClass());
	assertEquals("UploadDocumentStep", ((ExtendedCustomizerUI) customizer).getHelpTag());
    }
}
