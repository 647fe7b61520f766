/* Stand-in for an obfuscated iFlytek SDK type: ResLoadBase declares a field of it that nothing reads. */
package com.iflytek.cloud.thirdparty;

public class T {
}
