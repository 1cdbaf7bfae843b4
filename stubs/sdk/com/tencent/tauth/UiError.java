// Stand-in for the QQ (Tencent open platform) SDK's com.tencent.tauth.UiError (no registry serves it).
// The stand-in never fails, so no error is ever made; the app only names the type.
package com.tencent.tauth;

/**
 * Empty; the real UiError carries errorCode, errorMessage and errorDetail.
 */
public class UiError {
}
