// Stand-in for the QQ connect session token (never signed in here).
package com.tencent.connect.auth;

public class QQToken {
}
