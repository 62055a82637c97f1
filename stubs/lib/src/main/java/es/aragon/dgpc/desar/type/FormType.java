// Stand-in: replaces the description types of the host application's libraries.
package es.aragon.dgpc.desar.type;

/** What a form describes. */
public enum FormType {
    DESCRIPTION, AUTHORITY
}
