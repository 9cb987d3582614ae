/*
 * OpenGL ES 2.0 renderer that draws one quad covering the viewport, textured with a bitmap asset
 * that tiles when its scale exceeds 1. onSurfaceCreated builds the shader program and uploads the
 * buffers. Each onDrawFrame clears to white, calls the ready listener (which may call setTexture
 * on this same thread), and then draws the quad if a texture exists. setTexture uploads the bitmap
 * and writes the scales into the quad's texture coordinates.
 */
package com.samsung.smartcalli.fragment;

import static android.opengl.GLES20.*;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class TextureRenderer implements GLSurfaceView.Renderer {
    final CanvasTextureController owner;

    public TextureRenderer(CanvasTextureController controller,
            OnSurfaceReadyListener listener) {
        owner=controller;
        // One slot because the GL calls take an array; 0 means no texture, and then onDrawFrame
        // draws nothing beyond the clear.
        textureId = new int[1];
        // Five floats per corner, ordered top-left, bottom-left, bottom-right, top-right. The
        // scale fields already hold their initial value 1 here, so coordinates start at 0 to 1.
        vertexData = new float[] {
            // positions (x, y, z) || texture coordinates (s, t)
             -1.0f, 1.0f, 0.0f, 0.0f, scaleY * 1.0f,
                         -1.0f, -1.0f, 0.0f, 0.0f, 0.0f,
                         1.0f, -1.0f, 0.0f, scaleX * 1.0f, 0.0f,
                         1.0f, 1.0f, 0.0f, scaleX * 1.0f, scaleY*1.0f,
        };
        indexData = new short[] {
                0, 1, 2,
                2, 3, 0 };
        readyListener=listener;
    }
    
    int[] textureId;
    private float scaleX=1.0f;
    private float scaleY=1.0f;
    private float[] vertexData;
    private short[] indexData;

    private FloatBuffer vertexBuffer;
    private ShortBuffer indexBuffer;
    private OnSurfaceReadyListener readyListener;

    private int positionHandle;
    private int texCoordHandle;

    /**
     * Data goes into direct, native-order buffers as GL requires: 20 floats x 4 = 80 bytes and 6
     * indices x 2 = 12 bytes, with position reset to 0 so GL reads from the start.
     */
    private void uploadBuffers(){
        if (vertexBuffer != null) {
            vertexBuffer.clear();
            vertexBuffer = null;
        }
        vertexBuffer = ByteBuffer
                .allocateDirect(vertexData.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        vertexBuffer.put(vertexData).position(0);
        
        indexBuffer = ByteBuffer
                .allocateDirect(indexData.length * 2)
                .order(ByteOrder.nativeOrder())
                .asShortBuffer();
        indexBuffer.put(indexData).position(0);
    }

    private void initShaders() {
        // Positions pass through unchanged, so the corners at -1 and 1 span the full viewport in
        // clip space.
        String vs = "uniform mat4 u_MVPMatrix;\n"
                + "attribute vec4 a_position;\n" + "attribute vec2 a_texCoord;\n"
                + "varying vec2 v_texCoord;\n" + " void main() \n" + " {\n"
                + "    gl_Position = a_position;\n" + "    v_texCoord  = a_texCoord;   \n "
                + "}\n";

        // u_samplerTexture is never assigned, so it keeps its default 0 and samples texture unit
        // 0, the unit that onDrawFrame makes active.
        String fs = "precision lowp float;       \n"
                + "varying vec2 v_texCoord;                       \n"
                + "uniform sampler2D u_samplerTexture;\n" + "void main()                                          \n"
                + "{                                                    \n"
                + "  gl_FragColor = texture2D(u_samplerTexture, v_texCoord);\n" + "}\n";

        int mProgram = createProgram(vs, fs);

        
        positionHandle = glGetAttribLocation(mProgram, "a_position");
        texCoordHandle = glGetAttribLocation(mProgram, "a_texCoord");

        // The program stays bound and both attribute arrays stay enabled; onDrawFrame only resets
        // the pointers.
        glUseProgram(mProgram);
        glEnableVertexAttribArray(positionHandle);
        glEnableVertexAttribArray(texCoordHandle);
    }

    /**
     * Returns a linked program or throws with the link log; after a successful link, the shaders
     * are flagged for deletion and freed along with the program.
     */
    public int createProgram(String vs, String fs) {
        int vShader = compileShader(GL_VERTEX_SHADER, vs);
        int fShader = compileShader(GL_FRAGMENT_SHADER, fs);
        
        int program = glCreateProgram();
        if (0 == program) {
            throw new RuntimeException("Error create program.");
        }
        
        glAttachShader(program, vShader);
        glAttachShader(program, fShader);

        glLinkProgram(program);

        int[] status = new int[1];
        glGetProgramiv(program, GL_LINK_STATUS, status, 0);
        if (GL_FALSE == status[0]) {
            String log = glGetProgramInfoLog(program);
            glDeleteProgram(program);
            throw new RuntimeException("Error linking program: " + log);
        }
        
        glDeleteShader(vShader);
        glDeleteShader(fShader);

        return program;
    }

    /**
     * Returns a compiled shader handle, or deletes the shader and throws with the compile log.
     */
    public int compileShader(int type, String shaderCode) {
        
        int shader = glCreateShader(type);
        if (0 == shader) {
            throw new RuntimeException("Error create shader.");
        }

        int[] compiled = new int[1];
        glShaderSource(shader, shaderCode);
        glCompileShader(shader);
        glGetShaderiv(shader, GL_COMPILE_STATUS, compiled, 0);

        if (GL_FALSE == compiled[0]) {
            String log = glGetShaderInfoLog(shader);
            glDeleteShader(shader);
            throw new RuntimeException("Error compile shader: " + log);
        }

        return shader;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        glEnable(GL_TEXTURE_2D);
        glActiveTexture(GL10.GL_TEXTURE0);
        // A shader failure is printed instead of propagated, and uploadBuffers still runs
        // afterwards.
        try {
            initShaders();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        uploadBuffers();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Redraw background color
        glClearColor(1, 1, 1, 1);
        glClear(GL_COLOR_BUFFER_BIT);
        glActiveTexture(GLES20.GL_TEXTURE0);
        // Called before drawing, so a texture chosen since the last frame is uploaded and shown in
        // this frame.
        readyListener.onSurfaceReady();
        // bind the texture for rendering.
        if (textureId[0] != 0) {
            glBindTexture(GL_TEXTURE_2D, textureId[0]);
            // Prepare the background coordinate data
            vertexBuffer.position(0);
            // The stride is 5*4 = 20 bytes per corner; positions start at float 0 and texture
            // coordinates at float 3, and each pointer call reads from the buffer's current
            // position.
            glVertexAttribPointer(positionHandle, 3, GL_FLOAT, false,
                    5*4, vertexBuffer);
            vertexBuffer.position(3);
            glVertexAttribPointer(texCoordHandle, 2, GL_FLOAT, false,
                    5*4, vertexBuffer);
                        // Render the rectangle (2 triangles)
            glDrawElements(GL_TRIANGLES,6,GL_UNSIGNED_SHORT,indexBuffer);
        }
    }
    public void setTexture(String textureName,float scaleX,float scaleY) {
        // An empty name deletes the texture and sets the id to 0, which stops onDrawFrame from
        // drawing the quad.
        if (textureName.equals("")){
            glDeleteTextures(1,textureId,0);
            textureId[0]=0;
            return;
        }
        Bitmap bitmap = loadBitmap(textureName);
        // If the asset cannot be loaded, the previous texture and scales stay in place.
        if (bitmap == null) {
            return;
        }
        if (textureId[0]==0){
            glGenTextures(1, textureId, 0);
        }
        glBindTexture(GL_TEXTURE_2D, textureId[0]);

        glTexParameteri(GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,GL10.GL_NEAREST);
        glTexParameteri(GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,GL10.GL_LINEAR);
        // REPEAT wrapping makes coordinates above 1 tile the image; with scaleX 3 and scaleY 2,
        // the quad shows three tiles across and two down.
        glTexParameteri(GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S,GL10.GL_REPEAT);
        glTexParameteri(GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T,GL10.GL_REPEAT);
        

        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
        bitmap.recycle();
        // Index 4 is t of top-left, 13 is s of bottom-right, and 18 and 19 are s and t of
        // top-right; bottom-left stays at (0, 0).
        vertexData[4]=scaleY;
        vertexData[13]=scaleX;
        vertexData[18]=scaleX;
        vertexData[19]=scaleY;
        uploadBuffers();
        
    }
    

    /**
     * Opens the name as a path under the app's assets, and returns null on IOException or when the
     * stream cannot be decoded.
     */
    private Bitmap loadBitmap(String fileName) {
        Resources res = owner.context.getResources();
        AssetManager am = res.getAssets();
        Bitmap bitmap = null;
        try {
            InputStream is = am.open(fileName);
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
