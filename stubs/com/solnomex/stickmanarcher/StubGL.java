package com.solnomex.stickmanarcher;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the GL driver, which Robolectric has none of: a GL10 that draws nothing and hands
 * out texture names from 1 up, counted in texturesMade; verticesDrawn keeps the count of the last
 * draw call.
 */
public class StubGL {
    public static int texturesMade;
    public static int verticesDrawn;

    public static GL10 create() {
        return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("glGenTextures")) {
                        int[] names = (int[]) args[1];
                        for (int i = 0; i < (int) args[0]; i++) {
                            names[(int) args[2] + i] = ++texturesMade;
                        }
                    } else if (method.getName().equals("glDrawArrays")) {
                        verticesDrawn = (int) args[2];
                    }
                    // Int calls give 0 and glGetString null, unlike a real driver.
                    return method.getReturnType() == int.class ? 0 : null;
                });
    }
}
