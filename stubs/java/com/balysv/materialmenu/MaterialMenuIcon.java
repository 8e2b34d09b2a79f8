/* Stand-in for the material-menu MaterialMenuIcon, written for this project: the code only declares a field of this type. */
package com.balysv.materialmenu;

public class MaterialMenuIcon {
}
