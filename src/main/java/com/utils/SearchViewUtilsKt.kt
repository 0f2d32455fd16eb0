package com.utils
