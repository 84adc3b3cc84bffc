// Stand-in for AndEngine GLES1 (not the real engine): a texture region's buffer, only an entry in
// BufferObjectManager's books; no GL buffer exists.
package org.anddev.andengine.opengl.buffer;

public class BufferObject {
}
