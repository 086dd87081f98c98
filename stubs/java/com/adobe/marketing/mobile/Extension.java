// Stand-in for the Adobe Experience SDK extension base (analytics SDK, not served): an extension class MobileCore registers.
package com.adobe.marketing.mobile;

public abstract class Extension {
}
