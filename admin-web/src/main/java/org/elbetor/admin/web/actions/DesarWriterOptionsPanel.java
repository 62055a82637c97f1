/*
 * Form component for editing DESARWriterOptions. Child fields bind by wicket id to properties of a
 * private working object held in a CompoundPropertyModel. Before each render that object is
 * replaced by the component's model object, and on submit it is returned as the converted input.
 * The default parent is edited as a SchemaTableDTO but stored as its id. The advanced options sit
 * in a collapsible section whose initial state comes from the constructor flag.
 */
package org.elbetor.admin.web.actions;

import es.aragon.dgpc.desar.importer.writers.desar.DESARWriterOptions;
import es.aragon.dgpc.desar.type.FormType;
import es.aragon.dgpc.desar.web.components.ArchiveIdDropDownChoice;
import es.aragon.dgpc.desar.web.components.DescriptionLevelIdDropDownChoice;
import es.aragon.dgpc.desar.web.components.FormIdDropDownChoice;
import es.aragon.dgpc.opac.service.SchemaTableService;
import es.aragon.dgpc.opac.service.dto.SchemaTableDTO;
import es.aragon.dgpc.opac.web.components.browse.schemaTable.SchemaTableField;
import es.aragon.web.wicket.components.CollapseLink;

import java.util.Optional;

import org.apache.wicket.markup.html.WebMarkupContainer;
import org.apache.wicket.markup.html.form.CheckBox;
import org.apache.wicket.markup.html.form.FormComponentPanel;
import org.apache.wicket.model.CompoundPropertyModel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.LoadableDetachableModel;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.elbetor.commons.web.EnumDropDownChoice;
import org.elbetor.commons.web.forms.LabeledComponent;

public class DesarWriterOptionsPanel extends FormComponentPanel<DESARWriterOptions> {

    @SpringBean
    private SchemaTableService schemaTableService;

    /**
     * Working options object edited by the child fields. It starts as a fresh DESARWriterOptions
     * and is reset to the component's model object by onBeforeRender.
     */
    private final IModel<DESARWriterOptions> writerOptionsModel = new CompoundPropertyModel<DESARWriterOptions>(new DESARWriterOptions());

    private final boolean expandAdvancedOptions;

    public DesarWriterOptionsPanel(String id, IModel<DESARWriterOptions> model, boolean expandAdvancedOptions) {
        super(id, model);
        this.expandAdvancedOptions = expandAdvancedOptions;
    }

    @Override
    protected void onInitialize() {
        super.onInitialize();

        // The container carries the compound model, so children without a model of their own, such
        // as "defaultForm" or "defaultArchive", bind to the option property of the same name.
        WebMarkupContainer container = new WebMarkupContainer("container", writerOptionsModel);
        add(container);

        LabeledComponent.add(newSchemaTableField(writerOptionsModel), container);

        LabeledComponent.add(new FormIdDropDownChoice("defaultForm", FormType.DESCRIPTION)
                .setNullValid(true)
                .setRequired(false), container);

        LabeledComponent.add(new ArchiveIdDropDownChoice("defaultArchive").setNullValid(true), container);

        LabeledComponent.add(new DescriptionLevelIdDropDownChoice("defaultDescriptionLevel")
                .setNullValid(true)
                .setRequired(false), container);

        // advancedCfg has no model of its own, so its checkboxes and the action choice resolve
        // through the container's compound model once it is added to the container.
        WebMarkupContainer advancedCfg = new WebMarkupContainer("advancedCfg");
        LabeledComponent.addInner(new CheckBox("attachmentManaged"), advancedCfg);
        LabeledComponent.addInner(new CheckBox("preserveOriginalId"), advancedCfg);
        LabeledComponent.addInner(new CheckBox("markAsDeletedItemsNotImported"), advancedCfg);
        // The action is the only required field here; the default form and description level
        // explicitly allow null.
        LabeledComponent.add(new EnumDropDownChoice<DESARWriterOptions.Action>("action", DESARWriterOptions.Action.class)
                .setRequired(true), advancedCfg);

        container.add(advancedCfg);
        container.add(new CollapseLink("advancedCfgShow", advancedCfg, expandAdvancedOptions));
    }

    /**
     * Bridges between the DTO the field shows and the id the options store. load looks up the DTO
     * for the stored id, or gives null when none is set; setObject stores the chosen DTO's idItem,
     * or null when the selection is cleared. Example: a stored id of 42 loads getById(42), and
     * choosing a DTO with idItem 7 sets defaultParent to 7.
     */
    private SchemaTableField newSchemaTableField(IModel<DESARWriterOptions> writerOptionsModel) {
        return new SchemaTableField("defaultParent") {
            {
                setModel(new LoadableDetachableModel<SchemaTableDTO>() {
                    @Override
                    protected SchemaTableDTO load() {
                        return Optional.ofNullable(writerOptionsModel.getObject().getDefaultParent())
                                .map(idItem -> schemaTableService.getById(idItem))
                                .orElse(null);
                    }

                    @Override
                    public void setObject(SchemaTableDTO object) {
                        // super.setObject keeps the chosen DTO for the rest of the request before
                        // its id is written into the options.
                        super.setObject(object);
                        
                        writerOptionsModel.getObject()
                                .setDefaultParent(Optional.ofNullable(object)
                                        .map(SchemaTableDTO::getIdItem)
                                        .orElse(null));
                    }
                });
            }
        };
    }

    @Override
    protected void onBeforeRender() {
        // The swap happens before super.onBeforeRender so that the child fields render the current
        // model object's values.
        writerOptionsModel.setObject(getModelObject());
        super.onBeforeRender();
    }

    @Override
    protected void convertInput() {
        // The converted input is the working object as the child fields left it; Wicket then
        // writes it to the component model during the model update.
        setConvertedInput(writerOptionsModel.getObject());
    }
}
