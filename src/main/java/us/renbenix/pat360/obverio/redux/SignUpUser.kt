package us.renbenix.pat360.obverio.redux

/**
 * The mobile and the code a sign-up has checked (CMSignInFragment), which the sign-up form after it registers with.
 */
class SignUpUser {
    var phone = ""
    var code = ""
}
