/*
 * Abstract subclass that adds nothing and inherits every behaviour of BaseBackActivity unchanged.
 */
package com.fenralia.app.model.activity;

public abstract class BaseBackActivity4NoDetail extends BaseBackActivity{
}
