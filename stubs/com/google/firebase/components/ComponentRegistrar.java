// Stand-in for Firebase's ComponentRegistrar (com.google.firebase.components): a source of components.
package com.google.firebase.components;

public interface ComponentRegistrar {
}
