/* Stand-in for the native painting engine libSmartCalli (framework.jni.PhysicsEngineJNI).
 * The real engine is a renderer and is not rebuilt; see README.md. */
#include <jni.h>
