package com.evritro.lenovo.smart.util;

import androidx.core.content.FileProvider;

/**
 * 文件提供者。
 */
public class MyFileProvider extends FileProvider {
}
