// Stand-in: replaces the authentication service of the host application's libraries.
package es.aragon.auth;

/** The authentication service; the module only has it injected and hands it to the impersonation helper. */
public class AuthService {
}
