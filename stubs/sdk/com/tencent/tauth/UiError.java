// Stand-in for the QQ connect error object handed to IUiListener.onError.
package com.tencent.tauth;

public class UiError {
}
