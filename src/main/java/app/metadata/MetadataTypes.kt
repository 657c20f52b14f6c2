package app.metadata

import app.nodes.DescriptorMapper
import kotlin.reflect.jvm.internal.impl.km.d_2
import kotlin.reflect.jvm.internal.impl.km.g_2
import kotlin.reflect.jvm.internal.impl.km.n_2
import kotlin.reflect.jvm.internal.impl.km.o_2
import kotlin.reflect.jvm.internal.impl.km.q_2
import kotlin.reflect.jvm.internal.impl.km.s_2

fun g_2.toFunction(): FunctionDescriptor = DescriptorMapper.mapFunction(this, FunctionDescriptor.TYPE) as FunctionDescriptor

fun q_2.toTypeParameter(): BoolListHolder = DescriptorMapper.mapTypeParameter(this, BoolListHolder.TYPE) as BoolListHolder

fun s_2.toValueParameter(): ValueParameterDescriptor = DescriptorMapper.mapValueParameter(this, ValueParameterDescriptor.TYPE) as ValueParameterDescriptor
fun d_2.toClass(): ClassDescriptor = DescriptorMapper.mapClass(this, ClassDescriptor.TYPE) as ClassDescriptor

fun n_2.toProperty(): PropertyDescriptor = DescriptorMapper.mapProperty(this, PropertyDescriptor.TYPE) as PropertyDescriptor

fun o_2.toTypeAlias(): TypeAliasDescriptor = DescriptorMapper.mapTypeAlias(this, TypeAliasDescriptor.TYPE) as TypeAliasDescriptor
