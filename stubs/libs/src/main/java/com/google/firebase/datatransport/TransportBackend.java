// Stand-in for firebase-datatransport's qualifier annotation (18.2 and later): the served
// firebase-datatransport 18.1.8 lacks it, while firebase-messaging 24 names it when it lists its
// components (the event transport it may use, which no component here provides).
package com.google.firebase.datatransport;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
public @interface TransportBackend {
}
