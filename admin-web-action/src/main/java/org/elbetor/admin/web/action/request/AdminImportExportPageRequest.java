/*
 * Carries the settings for an admin import or export screen in one immutable request. Settings are
 * collected on a Builder obtained from newInstance(), and build() copies them into a new request.
 * The inherited part of the request is filled from the same builder through the superclass
 * constructor.
 */
package org.elbetor.admin.web.action.request;

import es.aragon.dgpc.desar.importer.services.ImportExportWorkType;
import es.aragon.dgpc.opac.web.action.request.QueryDef;

import org.elbetor.commons.web.wicket.director.impl.AbstractBackToActionRequest;

public class AdminImportExportPageRequest extends AbstractBackToActionRequest {
  private final String springXMLConfigFilePath;
  private final boolean automaticStart;
  private final QueryDef queryDef;
  private final ImportExportWorkType workType;

  /**
   * Private, so Builder.build() is the only way to create a request. The superclass takes its
   * share of the builder first, then the four fields are copied.
   */
  private AdminImportExportPageRequest(Builder builder) {
    super(builder);
    this.springXMLConfigFilePath = builder.springXMLConfigFilePath;
    this.automaticStart = builder.automaticStart;
    this.queryDef = builder.queryDef;
    this.workType = builder.workType;
  }

  /**
   * The only entry point, because the Builder constructor is private.
   */
  public static Builder newInstance() {
    return new AdminImportExportPageRequest.Builder();
  }
  
  public ImportExportWorkType getWorkType() {
    return workType;
  }

  public String getSpringXMLConfigFilePath() {
    return springXMLConfigFilePath;
  }
  
  public boolean getAutomaticStart() {
    return automaticStart;
  }

  public QueryDef getQueryDef() {
    return queryDef;
  }

  public static final class Builder
      extends AbstractBuilder<AdminImportExportPageRequest, AdminImportExportPageRequest.Builder> {
    private String springXMLConfigFilePath;
    /**
     * Stays false unless automaticStart(true) is called.
     */
    private boolean automaticStart = false;
    /**
     * Defaults to QueryDef.EMPTY, so a request built without queryDef(...) holds that value rather
     * than null.
     */
    private QueryDef queryDef = QueryDef.EMPTY;
    /**
     * No default: this and the config path stay null unless their setters are called.
     */
    private ImportExportWorkType workType;

    private Builder() {
    }

    public Builder springXMLConfigFilePath(String springXMLConfigFilePath) {
      this.springXMLConfigFilePath = springXMLConfigFilePath;
      return this;
    }

    public Builder workType(ImportExportWorkType workType) {
      this.workType = workType;
      return this;
    }

    public Builder automaticStart(boolean automaticStart) {
      this.automaticStart = automaticStart;
      return this;
    }

    /**
     * Passing null replaces the QueryDef.EMPTY default with null.
     */
    public Builder queryDef(QueryDef queryDef) {
      this.queryDef = queryDef;
      return this;
    }

    /**
     * Returns this concrete Builder type, so setters inherited from AbstractBuilder can be chained
     * with the setters declared here.
     */
    protected Builder self() {
      return this;
    }

    /**
     * Values are not checked here. The builder is not reset, so each call returns a new request
     * built from its current values.
     */
    public AdminImportExportPageRequest build() {
      return new AdminImportExportPageRequest(this);
    }
  }
}
