/*
 * Uploads a Document, obtained from a workflow expression, to a repository path built from a
 * locale and a file name on behalf of a user, then routes the workflow to a Successful,
 * Unsuccessful or Exist output. Four TextExpressions and an overwrite flag are the step's
 * persistent state. compile parses the expressions against lazily built static validators,
 * preprocess binds them and fetches the log, and execute evaluates them for each task. The
 * overwrite flag also sets whether the step has two or three output points. Serialization writes a
 * version number ahead of the fields so that version 1 streams can still be read.
 */
package com.cisco.doc.steps;

import com.cisco.doc.Document;
import com.cisco.doc.CuceUserDocument;
import com.cisco.expression.ExpressionContext;
import com.cisco.expression.ExpressionException;
import com.cisco.expression.ExpressionValidator;
import com.cisco.expression.ExpressionVetoer;
import com.cisco.expression.StringLengthExpressionVetoer;
import com.cisco.expression.TextExpression;
import com.cisco.expression.WFExpressionContext;
import com.cisco.file.File;
import com.cisco.file.FileExistException;
import com.cisco.log.Log;
import com.cisco.log.LogLevels;
import com.cisco.user.User;
import com.cisco.wf.steps.io.CoreIoStep;
import com.cisco.wfapi.WFExecutionException;
import com.cisco.wfapi.WFPreprocessException;
import com.cisco.wfapi.WFWorkflowTask;
import com.cisco.wfapi.step.CompilationReport;
import com.cisco.wfapi.step.WFVariableOutputsEvent;
import com.cisco.wfapi.step.WFVariableOutputsListener;
import com.cisco.wfapi.step.WFVariableOutputsStep;
import com.cisco.wfapi.step.WFVariableOutputsStepHelper;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Enumeration;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A document upload step that will upload a Document to a repository. 
 */
public class UploadDocumentStep extends CoreIoStep implements Mnemonics, Constants, LogLevels, WFVariableOutputsStep {

	static final long serialVersionUID = -472694217815270408L;

	/**
	 * Expression validator that describes the acceptable expressions for the language of the step.
	 */
	private static ExpressionValidator langValidator = null;
    private static ExpressionVetoer nameVetoer = null;

	private static ExpressionValidator nameValidator = null;
	private static ExpressionValidator docValidator = null;
	private static ExpressionValidator userValidator = null;

	/**
	 * Built on the first call and then shared by every step instance; the bounds 1 and
	 * Integer.MAX_VALUE are passed to StringLengthExpressionVetoer.
	 */
	static ExpressionVetoer getNameVetoer()
	{
	  if (nameVetoer == null)
	  {
	  	nameVetoer = new StringLengthExpressionVetoer(1, Integer.MAX_VALUE);
	  }
	
	  return nameVetoer;
	}

    /**
     * Return the Language Validator.
     * 
     * @return the Language Validator
     */
	static ExpressionValidator getLangValidator() {
		// Created lazily and reused by both the step and its customizer. The validator expects a
		// Locale result, and the two false arguments are the same non-initializing, no-side-effect
		// settings used for the document and user validators.
		if (langValidator == null) {
			langValidator = new ExpressionValidator(Locale.class, false, false);
		}
		return langValidator;
	}

	/**
	 * NameExpressionValidator defines the Name field to be return a String data type.
	 *
	 * @return the Name Expression Validator
	 */
	static ExpressionValidator getNameValidator() {
		if (nameValidator == null) {
			nameValidator = new ExpressionValidator(String.class, false, false);
		}
		return nameValidator;
	}
	
	/**
	 * DocumentExpressionValidator defines the content field to be return a Document data type.
	 *
	 * @return the content Expression Validator
	 */
	static ExpressionValidator getDocValidator() {
		if (docValidator == null) {
			docValidator = new ExpressionValidator(
					Document.class,
					false,   // not initializing
					false);  // no side effects
		}
		return docValidator;
	}
	
	
	/**
	 * UserExpressionValidator defines the user field to be return a User data type.
	 *
	 * @return the user Expression Validator
	 */
	static ExpressionValidator getUserValidator() {
		if (userValidator == null) {
			userValidator = new ExpressionValidator(
					User.class,
					false,   // not initializing
					false);  // no side effects
		}
		return userValidator;
	}

    /**
     * Constructor
     */
    public UploadDocumentStep()
    {
	// Field initializers run right after super(), so isOverwrite is already true here and a new
	// step starts with two outputs.
	super();   

	// Default the number of output points to 2
	if(isOverwrite) { 
		setNumberOfOutputPoints(2);
		setOutputLabelAt(0, STEP_CONNECTION_0);
		setOutputLabelAt(1, STEP_CONNECTION_1);
	}
	else {
		// Index 2, Exist, is the connection execute returns when the upload raises
		// FileExistException, so it is only laid out when overwriting is off.
		setNumberOfOutputPoints(3);
		setOutputLabelAt(0, STEP_CONNECTION_0);
		setOutputLabelAt(1, STEP_CONNECTION_1);
		setOutputLabelAt(2, STEP_CONNECTION_2);
	}

	// nameExpr is likewise already set by its initializer, so the name vetoer is attached to the
	// empty name expression.
	nameExpr.addVetoer(getNameVetoer());
    }

    // LOCALE EXPRESSION
    private TextExpression localeExpr = new TextExpression("");
    /**
     * Used when the locale expression yields null or a locale with an empty display language, so
     * the upload path segment becomes default.
     */
    static final String DEFAULT_LOCALE = "default";

    // NAME EXPRESSION
    private TextExpression nameExpr = new TextExpression("");
    
    // DOCUMENT EXPRESSION
    private TextExpression documentExpr = new TextExpression("");
    
    // USER EXPRESSION
    private TextExpression userExpr = new TextExpression("");
    
 // OVERWRITE FLAG
    private boolean isOverwrite = true;
    
	/**
	 * The step name.
	 */
	static final String STEP_NAME = "Upload Document";
	
	/**
	 * Connection 0.
	 */
	static final String STEP_CONNECTION_0 = "Successful";
	/**
	 * Connection 1.
	 */
	static final String STEP_CONNECTION_1 = "Unsuccessful";
	/**
	 * Connection 2.
	 */
	static final String STEP_CONNECTION_2 = "Exist";
	/**
	 * Connection 0.
	 */

	static final int STEP_CONNECTION_SUCCESSFUL  = 0;
	/**
	 * Connection 1.
	 */
	static final int STEP_CONNECTION_UNSUCCESSFUL = 1;
	
	/**
	 * Connection 2.
	 */
	static final int STEP_CONNECTION_EXIST = 2;
	
	/**
	 * Transient, so it is not serialized; preprocess assigns it, and execute dereferences it, so
	 * preprocess must run before execute.
	 */
	protected transient Log log;

    /**
     * Binds each expression to the workflow's context definition, using the validator that matches
     * the type the expression must produce.
     */
    public void preprocess() throws WFPreprocessException  {
    	
    	log = Log.getLog (Constants.TRACE_SUB_FACILITY_NAME);
    	
    	ExpressionContext exprContext =
	    new WFExpressionContext(container.getContextDefinition());

	try {
	    localeExpr.preprocess(exprContext, getLangValidator());
	    nameExpr.preprocess(exprContext, getNameValidator());
	    documentExpr.preprocess(exprContext, getDocValidator());
	    userExpr.preprocess(exprContext, getUserValidator());

	} catch (Exception e) {
	    // Any failure from the four preprocess calls, checked or runtime, is rewrapped with its
	    // original cause; once one expression fails, the expressions after it are not
	    // preprocessed.
	    throw new WFPreprocessException(e.getMessage(), e);
	}
    }


    /**
     * Each expression is parsed in its own try block, so a bad expression adds its error to the
     * report without hiding errors in the expressions after it.
     */
    public void compile( CompilationReport report )
    {
        ExpressionContext exprContext =
	    new WFExpressionContext(getContainer().getContextDefinition());

	try {
	    localeExpr.parse(exprContext, getLangValidator());

	} catch (ExpressionException ee) {
	    report.addCompileError(STEP_NAME + ": Invalid language: " + localeExpr, ee, 1);
	}

	try {
	    nameExpr.parse(exprContext, getNameValidator());

	} catch (ExpressionException ee) {
	    report.addCompileError(STEP_NAME + ": Invalid name: " + nameExpr, ee, 1);
	}

	try {
		documentExpr.parse(exprContext, getDocValidator());

	} catch (ExpressionException ee) {
	    report.addCompileError(STEP_NAME + ": Invalid document: " + documentExpr, ee, 1);
	}

	try {
		userExpr.parse(exprContext, getUserValidator());

	} catch (ExpressionException ee) {
	    report.addCompileError(STEP_NAME + ": Invalid user: " + userExpr, ee, 1);
	}
	
    }

    /**
     * Resolves the locale, then checks the name, document and user in that order, returning
     * Unsuccessful at the first bad one before any upload is tried; only the upload itself can
     * lead to Exist.
     */
    public int execute( WFWorkflowTask task ) throws WFExecutionException
    {
        ExpressionContext exprContext =
		new WFExpressionContext(task.getContext());
		
		if(log.isEnabled (LogLevels.DEBUG)) {
			log.debug("Task: " + task.getID() + " Execution of " + STEP_NAME + " Step started.");
		}    
		String localeDisplayString = DEFAULT_LOCALE;
		// Builds the path segment from the evaluated Locale. For example, language en with country
		// US gives en_US, and language fr with no country gives fr. A null locale, or one whose
		// display language is empty, keeps default.
		Locale locale = ((Locale)localeExpr.evaluate(exprContext));
	    if( locale != null && !locale.getDisplayLanguage().equals("")){
	    	if (!locale.getLanguage().equals("") && !locale.getCountry().equals(""))
	    	{
	    		localeDisplayString  = locale.getLanguage()+"_"+locale.getCountry();
	    	}
	    	else if (locale.getLanguage().equals(""))
	    		localeDisplayString  = locale.getCountry();
	    	else if (locale.getCountry().equals(""))
	    		localeDisplayString  = locale.getLanguage();	    		
	    } else {
	    	localeDisplayString  = DEFAULT_LOCALE;
	    }
		
		String name = ((String) nameExpr.evaluate(exprContext));
		
		// The pattern rejects names containing & % : < > ' or a double quote, and the contains
		// checks reject * ? and |. A null name is matched as an empty string only so the matcher
		// can be built, and the null test then rejects it. Trimming happens only after the checks,
		// so report:1 fails while " report " passes and becomes report.
		Pattern pattern = Pattern.compile("&|%|:|<|>|'|\"");
		
		Matcher matcher = pattern.matcher(name == null ? "" : name);
		
		if(name==null || name.contains("*") || name.contains("?") || name.contains("|") || matcher.find()) {
			if(log.isEnabled (LogLevels.DEBUG)) {
				log.debug("Task: " + task.getID() + ", " + STEP_NAME + " step failed: name is invalid");
			}
			return STEP_CONNECTION_UNSUCCESSFUL;
		} else 
			name = name.trim();
		
		// The document and user are evaluated only after the name passes; a null from either ends
		// the step on Unsuccessful, with a debug message naming that field.
		Document document = (Document) documentExpr.evaluate(exprContext);
		if(document==null){
			if(log.isEnabled (LogLevels.DEBUG)) {
				log.debug("Task: " + task.getID() + ", " + STEP_NAME + " step failed: document is invalid");
			}				
			return STEP_CONNECTION_UNSUCCESSFUL;			
		}
		
		User user = (User)userExpr.evaluate(exprContext);
		if(user == null){
			if(log.isEnabled (LogLevels.DEBUG)) {
				log.debug("Task: " + task.getID() + ", " + STEP_NAME + " step failed: user is invalid");
			}				
			return STEP_CONNECTION_UNSUCCESSFUL;	
		}		
			
		try { 		
			
			// The file is addressed by the CuceUserDocument type, a folder made of the platform
			// separator plus the locale segment (for example /en_US where the separator is a
			// slash), and the trimmed name. The evaluated user's controller performs the upload
			// and is passed isOverwrite.
			File file = new File(CuceUserDocument.class, java.io.File.separatorChar+localeDisplayString, name);
			
		    file.getController(user).upload(document, isOverwrite);
		    
		    return STEP_CONNECTION_SUCCESSFUL;
		}  //catch FileExist Exception and return STEP_CONNECTION_EXIST
		catch(FileExistException e) {
			if(log.isEnabled (LogLevels.DEBUG)) {
				log.debug("Task: " + task.getID() + ", " + STEP_NAME + " step failed");
				// The task id and the exception fill the two parameters that LogCatalog defines
				// for DOCUMENT_UPLOAD_EXCEPTION.
				log.debug(DOCUMENT_UPLOAD_EXCEPTION, new Object[] { Long.valueOf(task.getID()), e });
			}		
			return (STEP_CONNECTION_EXIST);
		}
		catch(IOException ioe) {
			// IO, security and all remaining exceptions each end on Unsuccessful; because of the
			// final Exception handler, no exception thrown in this try block propagates out of
			// execute.
			if(log.isEnabled (LogLevels.DEBUG)) {
				log.debug("Task: " + task.getID() + ", " + STEP_NAME + " step failed");
				log.debug(DOCUMENT_UPLOAD_EXCEPTION, new Object[] { Long.valueOf(task.getID()), ioe });
			}
			return (STEP_CONNECTION_UNSUCCESSFUL);
		}
		catch(SecurityException e) {
			if(log.isEnabled (LogLevels.DEBUG)) {
				log.debug("Task: " + task.getID() + ", " + STEP_NAME + " step failed");
				log.debug(DOCUMENT_UPLOAD_EXCEPTION, new Object[] { Long.valueOf(task.getID()), e });
			}		
			return (STEP_CONNECTION_UNSUCCESSFUL);
		}
		catch(Exception e) {
			// Swallow runtime errors and exceptions
			if(log.isEnabled (LogLevels.DEBUG)) {
				log.debug("Task: " + task.getID() + ", " + STEP_NAME + " step failed");
				log.debug(DOCUMENT_UPLOAD_EXCEPTION, new Object[] { Long.valueOf(task.getID()), e });
			}		

		    return (STEP_CONNECTION_UNSUCCESSFUL);
		}
    }

    /**
     * Returns the language expression.
     * @return the language expression.
     */
    public TextExpression getLocaleExpression() {
	return localeExpr;
    }

    /**
     * Sets the language expression.
     * @param expression - the language expression to be set.
     */
    public void setLocaleExpression(TextExpression expression) {
	localeExpr = expression;
    }

    /**
     * Returns the name expression.
     * @return the name expression.
     */
    public TextExpression getNameExpression() {
	return nameExpr;
    }

    /**
     * Sets the name expression.
     * @param expression - the name expression to be set.
     * 
     */
    public void setNameExpression(TextExpression expression) {
	// Replacing the name expression here does not attach the name vetoer that the constructor adds
	// to the initial expression.
	nameExpr = expression;

    }
    
 
    /**
     * Returns the document expression.
     * @return the document expression.
     */
    public TextExpression getDocumentExpression() {
	return documentExpr;
    }

    /**
     * Sets the document expression.
     * @param expression - the document expression to be set.
     */
    public void setDocumentExpression(TextExpression expression) {
	documentExpr = expression;
    }
    

    /**
     * Returns the user expression.
     * @return the user expression.
     */
    public TextExpression getUserExpression() {
	return userExpr;
    }
    
    /**
     * Sets the user expression.
     * @param expression - the user expression to be set.
     */
    public void setUserExpression(TextExpression expression) {
	userExpr = expression;
    }

    public boolean getIsOverwrite()
    {
	return isOverwrite;
    }

    /**
     * check if already exist in dir then overwrite
     * @param aBoolean - the overwrite expression to be set.     
     */
    public void setIsOverwrite(boolean aBoolean)
    {
	// Only stores the flag; the output points change separately through setOutputData, which the
	// customizer calls right after this setter.
	isOverwrite = aBoolean;
    }

    /**
     * Reads the version int that writeObject writes first; a match reads the current layout, and
     * any other value is routed by its version number.
     */
    private void readObject(ObjectInputStream in)
    throws
    IOException, ClassNotFoundException
    {
	int objectVersion = in.readInt();

	if ( objectVersion == getVersionID() ) {
	    readObjectCurrentVersion(in);
		}
		else {
	    readObjectIncompatibleVersion(objectVersion, in);
		}
    }

    private void writeObject(ObjectOutputStream out)
    throws
    IOException
    {
	out.writeInt( getVersionID() );
	writeObjectCurrentVersion(out);
    }

    private void readObjectCurrentVersion(ObjectInputStream stream)
    throws
    IOException, ClassNotFoundException
    {
	// The read order must mirror writeObjectCurrentVersion exactly: the locale, name, document and
	// user expressions, then the overwrite boolean.
	localeExpr = (TextExpression) stream.readObject();
	nameExpr = (TextExpression) stream.readObject();
	documentExpr = (TextExpression) stream.readObject();
	userExpr = (TextExpression) stream.readObject();
	isOverwrite = stream.readBoolean();
	
    }

    private void readObjectVersionOne(ObjectInputStream stream)
    throws
    IOException, ClassNotFoundException
    {
	localeExpr = (TextExpression) stream.readObject();
	nameExpr = (TextExpression) stream.readObject();
	// Version 1 streams share the current field layout; the only difference in handling is that
	// the name vetoer is attached again to the restored name expression.
	nameExpr.addVetoer(getNameVetoer());
	documentExpr = (TextExpression) stream.readObject();
	userExpr = (TextExpression) stream.readObject();
	isOverwrite = stream.readBoolean();
    }


    private void writeObjectCurrentVersion(ObjectOutputStream stream)
    throws
    IOException
    {
	stream.writeObject(localeExpr);
	stream.writeObject(nameExpr);
	stream.writeObject(documentExpr);
	stream.writeObject(userExpr);
	stream.writeBoolean(isOverwrite);
    }

    private void readObjectIncompatibleVersion(int versionID, ObjectInputStream stream)
    throws
    IOException, ClassNotFoundException
    {
	// Version 1 is the only older layout handled; for any other number, nothing further is read
	// from the stream.
	switch ( versionID ) {
	case 1:
	    readObjectVersionOne(stream);
	    break;
	default:
	    break;
	}
    }

    private int getVersionID()
    {
	return CURRENT_VERSION;
    }

    private static final int CURRENT_VERSION = 2;

    public String getDescription() {
	// An empty document expression falls back to the superclass description; otherwise the result
	// has the form Upload Document (doc to loc, fileName), built from the expressions' string
	// forms.
	if (documentExpr.isEmpty()) {
	    return super.getDescription();
	}
	else {
	
	    return "Upload Document (" +documentExpr+ " to " + localeExpr + ", " + nameExpr + ")";
	}
    }
    
    
    public void setOutputData(boolean isOverwrite, Enumeration mapping) {
        // Applies the same two-or-three output layout as the constructor, then notifies listeners
        // through vosHelper when a mapping is given. verifyHelper runs first because the transient
        // helper is null after deserialization.
        verifyHelper();

	if(isOverwrite) { 
		setNumberOfOutputPoints(2);
		setOutputLabelAt(0, STEP_CONNECTION_0);
		setOutputLabelAt(1, STEP_CONNECTION_1);
	}
	else {
		setNumberOfOutputPoints(3);
		setOutputLabelAt(0, STEP_CONNECTION_0);
		setOutputLabelAt(1, STEP_CONNECTION_1);
		setOutputLabelAt(2, STEP_CONNECTION_2);
	}
	
        if (mapping != null)
            fireOutputsChanged(new WFVariableOutputsEvent(this, mapping));
    }

    // Transient; recreated on demand by verifyHelper().
    private transient WFVariableOutputsStepHelper vosHelper = new WFVariableOutputsStepHelper();

    public void addVariableOutputsListener(WFVariableOutputsListener ol) {
        verifyHelper();
        vosHelper.addVariableOutputsListener(ol);
    }

    /**
     * @param ol
     * @return true if success.
     */
    public boolean removeVariableOutputsListener(WFVariableOutputsListener ol) {
        verifyHelper();
        return vosHelper.removeVariableOutputsListener(ol);
    }

    /**
     * Unlike the listener methods, this does not call verifyHelper, so it relies on a caller such
     * as setOutputData having done so.
     */
    protected void fireOutputsChanged(WFVariableOutputsEvent evt) {
        vosHelper.fireOutputsChanged(evt);
    }

    private void verifyHelper() {
        // Rebuilds the helper when it is null; listeners held by a helper lost through
        // serialization are not carried over.
        if (vosHelper == null)
            vosHelper = new WFVariableOutputsStepHelper();
    }
   
}
