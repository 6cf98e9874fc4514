/*
 * Checks that two calls in a row give different request ids; random UUIDs make a clash unlikely,
 * not impossible.
 */
package com.garrino.game;

import static org.junit.Assert.assertNotEquals;

import com.garrino.game.web.util.OrderUtil;

import org.junit.Test;

public class OrderUtilTest {
    @Test
    public void eachOrderGetsANewId() {
        assertNotEquals(OrderUtil.getRequestId(), OrderUtil.getRequestId());
    }
}
