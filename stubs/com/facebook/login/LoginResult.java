// Stand-in for the Facebook SDK's LoginResult (named in the app only as a type argument).
package com.facebook.login;

public class LoginResult {
}
