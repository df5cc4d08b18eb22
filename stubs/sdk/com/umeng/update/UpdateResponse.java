// Stand-in for the Umeng update response: details of an offered update (none are ever offered here).
package com.umeng.update;

public class UpdateResponse {
}
