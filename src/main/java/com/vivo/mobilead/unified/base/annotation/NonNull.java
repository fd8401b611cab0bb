package com.vivo.mobilead.unified.base.annotation;

public @interface NonNull {
}
