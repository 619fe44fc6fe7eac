// Stand-in for the repackaged commons-lang3 that the app once bundled: hands every call on to
// org.apache.commons.lang3.StringUtils, whose static methods it inherits.
package org.apache.commons.lang3.repacked;

public class StringUtils extends org.apache.commons.lang3.StringUtils {
}
