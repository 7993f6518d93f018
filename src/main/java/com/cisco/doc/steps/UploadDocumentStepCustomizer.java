/*
 * Provides the editing panel for an UploadDocumentStep. setObject copies the bean's four
 * expressions and overwrite flag into the UI. canClose parses the expressions, writes them back
 * and hands the step its new output mapping. A WFVariableOutputsStepCustomizerHelper tracks the
 * Exist output being added or removed as the overwrite checkbox is toggled. setObject must run
 * before canClose is used.
 */
package com.cisco.doc.steps;

import com.cisco.expression.ExpressionContainer;
import com.cisco.expression.ExpressionContext;
import com.cisco.expression.ExpressionPanel;
import com.cisco.expression.WFExpressionContext;
import com.cisco.log.Log;
import com.cisco.log.LogLevels;
import com.cisco.swing.JBooleanField;
import com.cisco.wfapi.WFContextDefinition;
import com.cisco.wfapi.WFWorkflow;
import com.cisco.wfapi.step.ExtendedCustomizerUI;
import com.cisco.wfapi.step.WFVariableOutputsStepCustomizerHelper;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Customizer;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * UploadDocumentStepCustomizer provides the UI for editing an
 * UploadDocumentStep instance.
 */
public class UploadDocumentStepCustomizer extends JPanel implements Customizer, ExtendedCustomizerUI, Mnemonics, Constants, LogLevels {
	private static final String helpTag = "UploadDocumentStep";
	
	/**
	 * The step bean that is being customized.
	 */
    protected UploadDocumentStep theBean;
    
    /**
     * Log
     */
	protected transient Log log;

	/** helper object to manage output variable resizing */
    protected WFVariableOutputsStepCustomizerHelper vosch =
        new WFVariableOutputsStepCustomizerHelper();

    /**
     * Each panel is built with the same shared validator the step uses in compile and preprocess,
     * so the UI accepts the same result types the step expects.
     */
    private final ExpressionPanel languageExprPanel =
		new ExpressionPanel(
			"Language",
			UploadDocumentStep.getLangValidator());

    private final ExpressionPanel nameExprPanel =
		new ExpressionPanel(
			"Name",
			UploadDocumentStep.getNameValidator());

    private final ExpressionPanel documentExprPanel =
		new ExpressionPanel(
			"Document",
			UploadDocumentStep.getDocValidator());
    
    private final ExpressionPanel userExprPanel =
		new ExpressionPanel(
			"User",
			UploadDocumentStep.getUserValidator());

    private final JBooleanField overwrite = new JBooleanField();

    private final ExpressionContainer contentPane;
    
	public UploadDocumentStepCustomizer() {

		super(new BorderLayout());
		
		// The log is fetched here rather than in setObject because setObject already uses it on
		// its first line.
		log = Log.getLog (Constants.TRACE_SUB_FACILITY_NAME);
		
		JLabel overwriteLabel = new JLabel("Overwrite:");
		overwriteLabel.setLabelFor(overwrite);

		// Note: A change in checkbox selection does not result in the addition
		// or removal of an output connector from the step diagram until this
		// customizer is closed, leaving the pending changes verifiable until
		// that point .
		overwrite.addActionListener(
			new ActionListener(){
				// Checking Overwrite asks the helper to drop output 2, Exist; unchecking it asks
				// the helper to add an output.
				public void actionPerformed(ActionEvent e) {
				
					if (overwrite.getValue())
					{
						vosch.removeOutput(UploadDocumentStep.STEP_CONNECTION_EXIST);
					} else 
					{
						vosch.addOutput();
					}
				}
			}
		);
		
		contentPane = new ExpressionContainer(
			new JComponent[] { languageExprPanel, 
							 nameExprPanel,
							 documentExprPanel,
							 userExprPanel,
							 overwrite });
		
		JTabbedPane tab = new JTabbedPane();
		add(tab);

		tab.addTab ("General", contentPane);
	}

    /* (non-Javadoc)
     * @see java.beans.Customizer#setObject(java.lang.Object)
     */
	public void setObject(Object bean) {
		if(log.isEnabled (LogLevels.DEBUG)) {
		    log.debug("UploadDocumentStepCustomizer: starting");
		}	
			// The expression context is built from the workflow's context definition, or from null
			// when the step has no container yet; canClose later writes through the bean stored
			// here.
			theBean = (UploadDocumentStep) bean;
			
			ExpressionContext exprContext =
			new WFExpressionContext(
				getContext());
				
			languageExprPanel.setContext(exprContext);
			languageExprPanel.setExpression(theBean.getLocaleExpression());
			
			nameExprPanel.setContext(exprContext);
			nameExprPanel.setExpression(theBean.getNameExpression());
			
			documentExprPanel.setContext(exprContext);
			documentExprPanel.setExpression(theBean.getDocumentExpression());
			
			userExprPanel.setContext(exprContext);
			userExprPanel.setExpression(theBean.getUserExpression());
			
			overwrite.setValue(theBean.getIsOverwrite());
			
			// Initialize the vosch helper, which handles output variable resizing
			if (theBean.getIsOverwrite()){
				// The helper is reset with 2 (the value of STEP_CONNECTION_EXIST) when overwriting
				// and with 3 otherwise, the same numbers of output points the step sets up for
				// each mode.
				vosch.reset(UploadDocumentStep.STEP_CONNECTION_EXIST);
			}else
				vosch.reset(3);
	}

	public boolean canClose() {	
		// When any panel fails to parse, this returns false before any bean setter runs, so the
		// bean keeps its previous values.
		if (!contentPane.parseAll()) {
			return false;
		}
		
		theBean.setLocaleExpression(languageExprPanel.getExpression());
		theBean.setNameExpression(nameExprPanel.getExpression());
		theBean.setDocumentExpression(documentExprPanel.getExpression());
		theBean.setUserExpression(userExprPanel.getExpression());
		// Both the stored flag and setOutputData use the checkbox's current value, so the flag and
		// the step's output count stay in agreement.
		theBean.setIsOverwrite(overwrite.getValue());
	
		// Set the output mapping in addition to attributes 
		theBean.setOutputData(overwrite.getValue(), vosch.getMapping());
		vosch.reset(); // discard mapping and any outputs removed 
		
		if(log.isEnabled (LogLevels.DEBUG)) {
		    log.debug("UploadDocumentStepCustomizer: closed");
		}
		
		return true;
	}

    private WFContextDefinition getContext(){
    	WFWorkflow container =	theBean.getContainer();
    	// Returns null when the step is not yet placed in a workflow; setObject passes that null
    	// on to WFExpressionContext.
    	if (container == null) {
    		return null;
    	}
    	return container.getContextDefinition();
    }

    /* (non-Javadoc)
     * @see com.cisco.wfapi.step.ExtendedCustomizerUI#getHelpTag()
     */
    public String getHelpTag() {
  		return helpTag;
  	}
}
