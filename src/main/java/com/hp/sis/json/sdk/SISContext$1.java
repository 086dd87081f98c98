/*
 * Empty SISStorage subclass that adds only a fixed serialization version identifier.
 */
package com.hp.sis.json.sdk;

import com.hp.sis.json.sdk.data.SISStorage;

class SISContext$1 extends SISStorage { private static final long serialVersionUID = -3566179295792534971L; }
