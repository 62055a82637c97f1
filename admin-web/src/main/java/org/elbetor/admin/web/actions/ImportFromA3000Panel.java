/*
 * Form panel that starts an item import in one of three modes, chosen with radio buttons: full,
 * from a date, or from a root node id. The radio group's model holds one of three option strings.
 * Before each render, the date field and the id field each check that value and enable themselves
 * only when it matches their mode. An Ajax behaviour re-renders both fields whenever the choice
 * changes. On submit, importA3000 resets the injected reader options, fills in the date or the
 * padded node id, and redirects to the import page with automatic start and the default import
 * context.
 */
package org.elbetor.admin.web.actions;

import es.aragon.dgpc.desar.importer.readers.a3000.A3000ReaderOptions;
import es.aragon.dgpc.desar.importer.services.ImportExportWorkType;
import es.aragon.dgpc.opac.web.settings.OpacWebSettingProperty;
import es.aragon.utils.Strings;
import es.aragon.web.wicket.components.DateTextField;
import es.aragon.web.wicket.components.panel.MessageLevelFeedbackPanels;

import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.ajax.form.AjaxFormChoiceComponentUpdatingBehavior;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.form.Button;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.form.Radio;
import org.apache.wicket.markup.html.form.RadioGroup;
import org.apache.wicket.markup.html.form.SimpleFormComponentLabel;
import org.apache.wicket.markup.html.form.TextField;
import org.apache.wicket.model.Model;
import org.apache.wicket.model.ResourceModel;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.elbetor.admin.web.AdminSettings;
import org.elbetor.admin.web.action.request.AdminImportExportPageRequest;
import org.elbetor.core.settings.NubaSetting;
import org.elbetor.opac.web.model.NubaSettingModel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImportFromA3000Panel extends ImportFromPanel {

    private static final Logger log = LoggerFactory.getLogger(ImportFromA3000Panel.class);

    /**
     * These option values are stored in the radio group model. Each Radio carries the same string,
     * so comparing against the group's model or value identifies the mode.
     */
    private static final String NODE_IMPORT = "option3";
    private static final String FROM_DATE_IMPORT = "option2";
    private static final String FULL_IMPORT = "option1";

    private static final long serialVersionUID = 1L;

    @SpringBean
    private AdminSettings adminSettings;
    
    @SpringBean
    private NubaSetting nubaSetting;

    /**
     * Spring-injected reader options. importA3000 resets them before setting a date or root id, so
     * a value from an earlier submit does not carry over in this object.
     */
    @SpringBean
    private A3000ReaderOptions a3000ReaderOptions;

    private TextField textField;
    
    private DateTextField dateField;
    
    private RadioGroup importRadioGroup; 
       
    public ImportFromA3000Panel(String id) {
        super(id);
        MessageLevelFeedbackPanels feedback = new MessageLevelFeedbackPanels("feedback");
        add(feedback);
        Label batchDescription = new Label("batchDescription", new ResourceModel("batchDescription"));
        add(batchDescription);

        // The radio group contains both input fields, so placing it inside the form means their
        // input is submitted with it.
        Form formAdd = buildForm();
        formAdd.add(buildRadioGroup());
        formAdd.setOutputMarkupId(true);
        formAdd.add(new Button("import"));
        add(formAdd);
    }

    @Override
    protected ImportExportWorkType getWorkType() {
    	return ImportExportWorkType.IMPORT_ITEMS;
    }

    private RadioGroup buildRadioGroup() {
    
    	// The from-date option starts selected, so on first render only the date field is enabled.
    	importRadioGroup = new RadioGroup("group", new Model(FROM_DATE_IMPORT));
    	
        Radio radioFull = new Radio("radioFull", new Model(FULL_IMPORT))
        		.setLabel(new ResourceModel("title.full"));
        Radio radioDate = new Radio("radioDate", new Model(FROM_DATE_IMPORT))
        		.setLabel(new ResourceModel("title.date"));
        Radio radioNode = new Radio("radioNode", new Model(NODE_IMPORT))
        		.setLabel(new ResourceModel("title.node"));
        importRadioGroup.add(radioFull);
        importRadioGroup.add(radioDate);
        importRadioGroup.add(radioNode);
      
        SimpleFormComponentLabel labelFull = new SimpleFormComponentLabel("labelFull", radioFull);
        SimpleFormComponentLabel labelDate = new SimpleFormComponentLabel("labelDate", radioDate);
        SimpleFormComponentLabel labelNode = new SimpleFormComponentLabel("labelNode", radioNode);
        importRadioGroup.add(labelFull);
        importRadioGroup.add(labelDate);
        importRadioGroup.add(labelNode);
        
        // The fields are built after importRadioGroup is assigned, because their onBeforeRender
        // overrides read it. They are added inside the group.
        buildTextField();
        importRadioGroup.add(textField);

        buildDateField();
        importRadioGroup.add(dateField);
        // Label
        importRadioGroup.setLabel(new ResourceModel("optionChoiceLabel"));
        importRadioGroup.setOutputMarkupPlaceholderTag(true);
        // When the user picks another radio, the Ajax call updates the group's model and
        // re-renders both fields. Their onBeforeRender then enables only the field that matches
        // the new choice, which is why both fields set an output markup id.
        importRadioGroup.add(new AjaxFormChoiceComponentUpdatingBehavior() {
            @Override
            protected void onUpdate(AjaxRequestTarget target) {
                target.addComponent(textField);
                target.addComponent(dateField);
            }
        });
        return importRadioGroup;
    }
    private void buildTextField() {
        textField = new TextField("tfIdRoot", new Model("")) {

            @Override
            protected void onBeforeRender() {
                // Enabled only in node mode; in the other two modes the field renders disabled.
                setEnabled(NODE_IMPORT.equals(importRadioGroup.getModelObject()));
                super.onBeforeRender();
            }
        };
        textField.setVisible(true);
        textField.setOutputMarkupId(true);
    }
    
    private void buildDateField()
    {
    	// The field's model is backed by the OPAC_DATA_LAST_IMPORT setting, so the field shows the
    	// date held there.
    	dateField=new DateTextField ("dateFrom",
    			  NubaSettingModel.ofDate(
                  nubaSetting, OpacWebSettingProperty.OPAC_DATA_LAST_IMPORT)) {
    		
    		@Override
            protected void onBeforeRender() {
                setEnabled(FROM_DATE_IMPORT.equals(importRadioGroup.getModelObject()));
                super.onBeforeRender();
            }
    	};
    	// Setting the type to Date makes getConvertedInput return a Date, which importA3000 passes
    	// to setDateToImport.
    	dateField.setType(Date.class);
    	dateField.setOutputMarkupId(true);
    	dateField.setVisible(true);
    }
    private Form buildForm()
    {
		return new Form("formAdd") {

			private static final long serialVersionUID = 1L;

            @Override
            protected void onSubmit() {
                importA3000();
            }
		};
    }

    protected void importA3000() {
    	a3000ReaderOptions.reset();
    	// For a full import neither branch runs, so the import uses the options exactly as reset.
    	String radioGroupChoice =importRadioGroup.getValue();
    	if(radioGroupChoice.equals(FROM_DATE_IMPORT)){
    		a3000ReaderOptions.setDateToImport(this.dateField.getConvertedInput());
    	}else if(radioGroupChoice.equals(NODE_IMPORT)){
    		String a3000id=textField.getValue();
    		// An empty or non-numeric id records an error message and returns before the redirect,
    		// so the panel renders again with the feedback.
    		if(!this.isValidNode(a3000id))
    			return;    		
    		// Example: "1234" becomes "00001234"; an id already eight or more characters long is
    		// left unchanged.
    		a3000ReaderOptions.setIdRoot(this.leftPadWithZeroUntilEightDigits(a3000id));
    	}
    	/* Lanza importación */
        AdminImportExportPageRequest request = AdminImportExportPageRequest
                .newInstance()
                .workType(ImportExportWorkType.IMPORT_ITEMS)
                .springXMLConfigFilePath(adminSettings.getDefaultImportContextFile())
                .automaticStart(true)
                .build();
        
        // The superclass sets the response page to the SHOW_IMPORT page for this request.
        redirectToImportPage(request);
         
    }
    /** Añade ceros por la izquierda para completar hasta 8 dígitos.
     * @param a3000id	Código numérico como String
     * @return			Código numérico, formateado como una cadena de 8 dígitos.
     */
    private String leftPadWithZeroUntilEightDigits(String a3000id)
    {
    	return StringUtils.leftPad(a3000id, 8, '0');
    }
    private boolean isValidNode(String a3000id)
    {
    	boolean isValid=true;
    	if(Strings.isEmpty(a3000id))
    	{
    		this.error(getString("error.idA3000.empty"));
    		isValid=false;
    	}else
    	{
    	    // Accepts any string NumberUtils.isNumber recognises as a number, for example "12.5"
    	    // as well as "1234".
    	    if(!NumberUtils.isNumber(a3000id))
    	    {
    	    	this.error(getString("error.idA3000.isNotNumber"));
    	    	isValid=false;
    	    }
    	}
    	return isValid;
    }
}
